/*
 * Cancels the favorite editor: result 405 with no data is set on hostActivity, then
 * LandModifyFavoriteActivity finishes.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandModifyFavoriteCancelListener implements View.OnClickListener {

	final LandModifyFavoriteActivity activity;
	
	LandModifyFavoriteCancelListener(LandModifyFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.hostActivity.setResult(405, null);
		this.activity.finish();
	}

}
