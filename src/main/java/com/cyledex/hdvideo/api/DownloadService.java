/*
 * Declares the download API: starting or queuing downloads from a parse result or a media item,
 * pausing, removing and deleting by item or id, and registering listeners for one item's progress
 * or for the count of downloads left. DownloadServiceImpl forwards every call to a bound Android
 * service and drops it, or returns null, 0 or false, while unbound.
 */
package com.cyledex.hdvideo.api;

import com.cyledex.core.service.FileDownloader;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.util.List;

public interface DownloadService {
    /**
     * Per-item callbacks, passed with a start or queue call or attached later by item id through
     * addDownloadListener or addProgressListener.
     */
    public interface DownloadListener {
        void onDownloadUpdated(MediaItem downloadItem);

        void onDownloadFinished(MediaItem downloadItem);
    }

    public interface ProgressListener {
        /**
         * Receives the number of downloads still left whenever that count changes.
         */
        void onCountChanged(int downloadCountLeft);
    }

    void startDownloadFromMedia(ParseResult parseResult, String referer, DownloadListener listener);

    void queueDownloadFromMedia(ParseResult parseResult, String referer, DownloadListener listener);

    void startDownloadTask(MediaItem item, DownloadListener listener);

    void queueDownloadTask(MediaItem item, DownloadListener listener);

    /**
     * Starts each item as startDownloadTask does, with no listener.
     */
    void submitTasks(List<MediaItem> items);

    void pauseDownload(String id);

    void startDownload(MediaItem item, DownloadListener listener);

    List<MediaItem> getDownloads();

    void removeDownloads(List<MediaItem> downloads);

    boolean removeDownload(MediaItem download);

    void startDownloadById(String id, DownloadListener listener);

    void addCountListener(ProgressListener listener);

    void removeCountListener(ProgressListener listener);

    void clearCountListeners();

    void addDownloadListener(DownloadListener listener, String id);

    void removeDownloadListener(DownloadListener listener, String id);

    void addProgressListener(DownloadListener listener, String id);

    void removeProgressListener(DownloadListener listener, String id);

    /**
     * DownloadServiceImpl returns 0 here while unbound, the same as having no active downloads.
     */
    int countActiveDownloads();

    boolean deleteDownloadById(String id);

    boolean deleteDownloadsById(List<String> ids);

    void downloadFile(String url, String name, FileDownloader.DownloadCallback callback);

}
