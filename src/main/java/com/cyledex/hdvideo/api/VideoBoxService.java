package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.videobox.DownloadFileInfo;

import java.util.List;

/**
 * The video box: finished downloads, keyed by video id, sorted or searched.
 */
public interface VideoBoxService {

    void deleteVideo(String videoId);

    List<DownloadFileInfo> getVideosSortedByName();

    List<DownloadFileInfo> getVideosSortedByDate();

    List<DownloadFileInfo> getVideosSortedBySize();

    List<DownloadFileInfo> searchVideos(String query);

    DownloadFileInfo getVideo(String videoId);

    void insertVideo(DownloadFileInfo dfi);

    void updateVideo(DownloadFileInfo dfi);

    void setListener(VideoCountListener callback);

    void clearListener(VideoCountListener callback);

    /**
     * Receives the count of newly added videos as a plain int.
     */
    public interface VideoCountListener {
        void onVideoCountChanged(int count);
    }
}
