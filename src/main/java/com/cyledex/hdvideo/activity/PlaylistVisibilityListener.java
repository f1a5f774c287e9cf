package com.cyledex.hdvideo.activity;

import android.view.View;

import com.cyledex.hdvideo.api.InterstitialAdService;

/**
 * Listener to handle visibility portion of the InterstitialAdService
 * association.
 */
class PlaylistVisibilityListener implements InterstitialAdService.AdStateListener {

	/**
	 * Parent reference is held for connecting up resources
	 */
	final PlaylistEdit activity;
	
	/**
	 * Constructor -- Parameter activity is passed in from the outer instance.
	 * This is held by this instance and used by the onAdStateChanged method.
	 * @param activity the outer instance
	 */
	PlaylistVisibilityListener(PlaylistEdit activity) {
		this.activity = activity;
	}
	
	/**
	 * Shows or hides the button according to the reported state.
	 */
	@Override
	public void onAdStateChanged(boolean visibility) {
		// INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it does not
		// shift the views around it.
		if (visibility) {
	 		activity.aidButton.setVisibility(View.VISIBLE);
		} else {
	 		activity.aidButton.setVisibility(View.INVISIBLE);
		}
	}

}
