package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by ProxyDetailActivity to handle clicks on any button believed to
 * be close.
 *
 */
class ProxyDetailCloseListener implements View.OnClickListener {

	/**
	 * Parent reference is held for connecting up resources
	 */
	final ProxyDetailActivity activity;
	
	/**
	 * Constructor -- Parameter activity is passed in from the outer instance
	 * @param activity the passed in instance
	 */
	ProxyDetailCloseListener(ProxyDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Action to perform when the close button is clicked. Returns us to the
	 * calling activity.
	 */
	@Override
	public void onClick(View v) {
		// Finishes without setting a result, so the caller gets the default cancelled result
		// unless one was set earlier.
		activity.finish();
	}

}
