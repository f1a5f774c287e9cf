/*
 * Menu action that, on click, finds the owner's "medias_box" child list and asks it to open the
 * captured file. The child is looked up at click time, and the click is ignored if it is absent.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.domain.MediaFile;

class FileMenuOpenWithListener implements View.OnClickListener {
    private final MediaFile file;
    final MediaManagerFragment owner;

    FileMenuOpenWithListener(final MediaManagerFragment fragment, final MediaFile mediaFile) {
        this.owner = fragment;
        this.file = mediaFile;
    }

    @Override
    public void onClick(final View v) {
        final MediasBoxFragment mediaList = (MediasBoxFragment) this.owner.getChildFragmentManager().findFragmentByTag("medias_box");
        if (mediaList != null) {
            mediaList.openFile(this.file);
        }
    }
}
