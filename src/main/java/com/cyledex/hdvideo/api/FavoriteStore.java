package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.List;

/**
 * Favorites looked up by url. search matches on either a url or a local path.
 */
public interface FavoriteStore {

    void removeByUrl(String url);

    void add(DownloadFileInfo mDownloadItem);

    DownloadFileInfo findByUrl(String url);

    List<DownloadFileInfo> getAll();

    List<DownloadFileInfo> getRecent();

    List<DownloadFileInfo> getDownloaded();

    void remove(DownloadFileInfo mDownloadItem);

    List<DownloadFileInfo> search(String urlOrPath);

    void addCallback(FavoriteCallback callback);
    void removeCallback(FavoriteCallback callback);

    /**
     * Receives progress as a plain int.
     */
    public interface FavoriteCallback {
        void onProgressChanged(int newProgress);
    }
}
