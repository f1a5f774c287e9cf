/*
 * Forwards the click to finishAllExceptCurrent on LandHistoryAndFavoriteActivity's
 * popupController, the same call the other popup screens' button listeners make.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandHistoryAndFavoriteButtonListener implements View.OnClickListener {

	final LandHistoryAndFavoriteActivity activity;

	LandHistoryAndFavoriteButtonListener(LandHistoryAndFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupController.finishAllExceptCurrent();
	}

}
