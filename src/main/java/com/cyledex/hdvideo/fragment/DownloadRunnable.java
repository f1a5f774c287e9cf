package com.cyledex.hdvideo.fragment;

import java.util.List;

/**
 * Deletes the given downloads through the fragment's service, on the executor thread.
 */
class DownloadRunnable implements Runnable {
    private final List items;
    final DownloadFragment fragment;

    DownloadRunnable( DownloadFragment fragment, List list ) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public void run() {
        fragment.downloadService.removeDownloads( items );
    }
}
