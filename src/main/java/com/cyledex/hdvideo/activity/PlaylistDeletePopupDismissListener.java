package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by PlaylistEdit to dismiss the delete popup.
 *
 */
class PlaylistDeletePopupDismissListener implements View.OnClickListener {

	/**
	 * Outer class activity
	 */
    final PlaylistEdit activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity, handled by the constructor
     */
    PlaylistDeletePopupDismissListener(PlaylistEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only hides the delete popup; nothing is removed on this path.
		activity.deletePopup.dismiss();
	}
    

}
