/*
 * Runnable that hands the owner's current video info to its callback; DownloadStatusListener
 * queues it after copying the download's data.
 */
package com.cyledex.player.callbacks;

class DownloadCompleteTask implements Runnable {
    final DownloadStatusListener owner;

    DownloadCompleteTask(DownloadStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onVideoInfoChanged(owner.owner.npVideoInfo);
    }
}
