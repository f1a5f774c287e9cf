/*
 * Mirrors one row's checkbox into the shared AppConfig selection state, using the video and
 * position captured when the row was bound.
 */
package com.cyledex.hdvideo.adapter;

import android.widget.CompoundButton;

import com.cyledex.hdvideo.data.AppConfig;

/**
 * Keeps AppConfig.selectedList and SelectionState.selected in step with one row's checkbox.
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
        // Checking adds the video only if it is absent, so repeated checks never duplicate it, and
        // marks the position as true.
        if (isChecked) {
            if(!AppConfig.selectedList.contains(video))
                AppConfig.selectedList.add(video);
            AppConfig.SelectionState.selected.put(this.position, isChecked);
        } else {
            // Unchecking removes the video and deletes the position key; VideoAdapter reads that
            // absence as unchecked.
            AppConfig.selectedList.remove(video);
            AppConfig.SelectionState.selected.remove(Integer.valueOf(this.position));
        }
    }
}
