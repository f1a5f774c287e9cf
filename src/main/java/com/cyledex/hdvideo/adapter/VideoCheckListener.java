package com.cyledex.hdvideo.adapter;

import android.widget.CompoundButton;

import com.cyledex.hdvideo.data.AppConfig;

/**
 * Keeps AppConfig.selectedFiles and checkedPositions in step with one row's checkbox.
 */
class VideoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final VideoAdapter adapter;
    private final int position;
    private final com.cyledex.hdvideo.videobox.DownloadFileInfo video;

    VideoCheckListener(VideoAdapter adapter, com.cyledex.hdvideo.videobox.DownloadFileInfo video, int position) {
        this.adapter = adapter;
        this.video=video;
        this.position=position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check stops duplicates when a checked row is rebound and fires again.
            if(!AppConfig.selectedFiles.contains(video))
                AppConfig.selectedFiles.add(video);
            AppConfig.selectionState.checkedPositions.put(this.position, isChecked);
        } else {
            AppConfig.selectedFiles.remove(video);
            AppConfig.selectionState.checkedPositions.remove(Integer.valueOf(this.position));
        }
    }
}
