/*
 * Closes only LandHistoryAndFavoriteActivity by calling finish; the popupController is not called
 * and no result is set.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandHistoryAndFavoriteCloseListener implements View.OnClickListener {

	final LandHistoryAndFavoriteActivity activity;

	LandHistoryAndFavoriteCloseListener(LandHistoryAndFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
