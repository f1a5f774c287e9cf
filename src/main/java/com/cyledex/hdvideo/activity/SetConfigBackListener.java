package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener to handle back button clicks on settings panel.
 *
 */
class SetConfigBackListener implements View.OnClickListener {

	/**
	 * Parent reference is held to interpret configuration entries
	 */
	final SetConfigActivity activity;
	
	/**
	 * Master constructor, accepting the outer instance and storing it
	 * to a local field. This field will be used by the onClick method.
	 * @param outer
	 */
	SetConfigBackListener(SetConfigActivity outer) {
		this.activity = outer;
	}
	
	/**
	 * Method onClick finishes the current activity
	 */
	@Override
	public void onClick(View v) {
		// Back only finishes: nothing is saved here and no result is set.
		activity.finish();
	}

}
