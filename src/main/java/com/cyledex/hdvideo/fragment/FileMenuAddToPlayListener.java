/*
 * Menu action that, on click, looks up the child list tagged "medias_box" in the owning
 * MediaManagerFragment and asks it to play the captured file. If that child is missing at click
 * time, the click does nothing.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.domain.MediaFile;

class FileMenuAddToPlayListener implements View.OnClickListener {
    private final MediaFile file;
    final MediaManagerFragment owner;

    FileMenuAddToPlayListener(final MediaManagerFragment fragment, final MediaFile mediaFile) {
        this.owner = fragment;
        this.file = mediaFile;
    }

    @Override
    public void onClick(final View v) {
        final MediasBoxFragment mediaList = (MediasBoxFragment) this.owner.getChildFragmentManager().findFragmentByTag("medias_box");
        if (mediaList != null) {
            mediaList.playVideo(this.file);
        }
    }
}
