/*
 * Runnable that reads the asset hosts.txt line by line and puts each line into the static
 * HostsRegistry.hosts map as a key with value 1. Duplicate lines just overwrite the same key.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class HostsLoader implements Runnable {
    final HostsRegistry owner;
    private final Context context;

    HostsLoader(final HostsRegistry maybeHosts, final Context context) {
        this.owner = maybeHosts;
        this.context = context;
    }

    @Override
    public void run() {
        final AssetManager assets = this.context.getAssets();
        InputStream in = null;
        // If open or read fails, reading stops; lines already read stay in the map, and the error
        // is only printed.
        try {
            in = assets.open("hosts.txt");
            final InputStreamReader reader = new InputStreamReader(in);
            final BufferedReader hostReader = new BufferedReader(reader);
            String host = hostReader.readLine();
            while (host != null) {
                HostsRegistry.hosts.put(host, 1);
                host = hostReader.readLine();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // in stays null if opening the asset failed, so only a stream that was actually opened
            // gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
