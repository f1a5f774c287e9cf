/*
 * Menu action that, on click, finds the owner's "medias_box" child list and asks it to show the
 * rename dialog for the captured file. If the child is absent at click time, nothing happens.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.domain.MediaFile;

class FileMenuRenameListener implements View.OnClickListener {
    private final MediaFile file;
    final MediaManagerFragment owner;

    FileMenuRenameListener(final MediaManagerFragment fragment, final MediaFile mediaFile) {
        this.owner = fragment;
        this.file = mediaFile;
    }

    @Override
    public void onClick(final View v) {
        final MediasBoxFragment mediaList = (MediasBoxFragment) this.owner.getChildFragmentManager().findFragmentByTag("medias_box");
        if (mediaList != null) {
            mediaList.showRenameDialog(this.file);
        }
    }
}
