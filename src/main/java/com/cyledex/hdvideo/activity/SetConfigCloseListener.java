package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by SetConfigActivity to handle close buttons
 *
 */
class SetConfigCloseListener implements View.OnClickListener {

	/**
	 * Parent reference is held to accommodate finishing
	 */
    final SetConfigActivity activity;
    
	/**
	 * Constructor -- Parameter activity is passed in from the outer instance
	 * @param activity
	 */
    SetConfigCloseListener(SetConfigActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Method onClick finishes this activity.
     */
	@Override
	public void onClick(View v) {
		// Behaves like back: it finishes with no result set.
		activity.finish();
	}

}
