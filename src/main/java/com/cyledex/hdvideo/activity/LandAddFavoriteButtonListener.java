/*
 * Forwards the button click to finishAllExceptCurrent on the popupController held by
 * LandAddFavoriteActivity.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandAddFavoriteButtonListener implements View.OnClickListener {

	final LandAddFavoriteActivity activity;

	LandAddFavoriteButtonListener(LandAddFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupController.finishAllExceptCurrent();
	}

}
