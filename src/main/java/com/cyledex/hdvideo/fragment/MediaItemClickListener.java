/*
 * Handles clicks on a row's button. It fetches the MediaFile at the stored position from the
 * adapter's items and asks the parent MediaManagerFragment to show the folder menu or the file
 * menu, anchored at the clicked view.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <列表项关联的按钮点击事件监听器>
 */
class MediaItemClickListener implements View.OnClickListener {

    /**
     * <构造方法> 
     */
    MediaItemClickListener(MediasBoxFragment.MediaListAdapter holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    final MediasBoxFragment.MediaListAdapter holder;

    private final int position;

    @Override
    public void onClick(View v) {
        MediaFile currentFile = holder.items.get(position);
        
        MediaManagerFragment parent = (MediaManagerFragment) holder.fragment.getParentFragment();
        if (currentFile.isDir()) {
            parent.showFolderMenu(currentFile, v);
        } else {
            parent.showFileMenu(currentFile, v);
        }

    }
}
