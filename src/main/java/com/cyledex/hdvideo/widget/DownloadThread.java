package com.cyledex.hdvideo.widget;

import com.cyledex.core.service.FileDownloader;

/**
 * Runs addDownload on its own thread. It passes the url, name, path and callback captured at
 * construction in that order.
 */
class DownloadThread extends Thread {
    private final FileDownloader.DownloadCallback callback;
    private final String fileName;
    final MultiBrowserController owner;
    private final String savePath;
    private final String url;

    DownloadThread(MultiBrowserController multibrowsercontroller, String s,
                   String s1,
                   String s2,
                   FileDownloader.DownloadCallback downloadcallback) {
        owner = multibrowsercontroller;
        url = s;
        fileName = s1;
        savePath = s2;
        callback = downloadcallback;
    }

    @Override
    public void run() {
        owner.addDownload(url, fileName, savePath, callback);
    }
}
