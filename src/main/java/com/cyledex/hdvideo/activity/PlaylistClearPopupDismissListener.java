package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by PlaylistEdit to dismiss the clear popup.
 *
 */
class PlaylistClearPopupDismissListener implements View.OnClickListener {

    /**
     * Outer class activity
     */
    final PlaylistEdit activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity, handled by the constructor
     */
    PlaylistClearPopupDismissListener(PlaylistEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only hides the clear popup; the list is not cleared on this path.
        activity.clearPopup.dismiss();
    }


}
