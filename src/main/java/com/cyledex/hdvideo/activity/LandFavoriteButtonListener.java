/*
 * Forwards the button click to finishAllExceptCurrent on the popupController held by
 * LandFavoriteActivity.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandFavoriteButtonListener implements View.OnClickListener {

	final LandFavoriteActivity activity;

	LandFavoriteButtonListener(LandFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupController.finishAllExceptCurrent();
	}

}
