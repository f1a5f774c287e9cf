package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Listener to add proxy button clicks.
 *
 */
class SetConfigAddProxyListener implements View.OnClickListener {

	/**
	 * Parent reference is held for connecting up listener.
	 */
	final SetConfigActivity activity;

	/**
	 * Constructor -- method parameter is accepted from the outer instance and assigned
	 * to the local field.
	 * @param activity the outer instance.
	 */
	SetConfigAddProxyListener(SetConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the add proxy screen for a result.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, AddToProxyActivity.class);
		// The answer returns under request code 0, so SetConfigActivity must check for 0 to handle
		// this screen's result.
		activity.startActivityForResult(intent, 0);
	}

    

}
