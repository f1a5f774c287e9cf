/*
 * Carries a list of downloads to remove and, when the executor runs it, passes that list to the
 * fragment's download service in a single removeDownloads call.
 */
package com.cyledex.hdvideo.fragment;

import java.util.List;

class RemoveDownloadsRunnable implements Runnable {
    private final List items;
    final DownloadFragment fragment;

    RemoveDownloadsRunnable( DownloadFragment fragment, List list ) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public void run() {
        fragment.downloadService.removeDownloads( items );
    }
}
