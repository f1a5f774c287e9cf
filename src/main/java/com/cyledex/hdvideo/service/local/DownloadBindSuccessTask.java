/*
 * Tells the download owner's lifecycle listener the service is ready, then clears it so later
 * connections report nothing.
 */
package com.cyledex.hdvideo.service.local;

class DownloadBindSuccessTask implements Runnable {
    final DownloadServiceConnection connection;

    DownloadBindSuccessTask(DownloadServiceConnection conn) {
        connection = conn;
    }

    @Override
    public void run() {
        connection.owner.getListener().onServiceReady(connection.owner);
        connection.owner.setListener(null);
    }
}
