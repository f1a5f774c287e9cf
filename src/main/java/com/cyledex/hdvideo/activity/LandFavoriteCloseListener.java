/*
 * Click handler that finishes the LandFavoriteActivity it holds; it sets no result itself.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandFavoriteCloseListener implements View.OnClickListener {

	final LandFavoriteActivity activity;

	LandFavoriteCloseListener(LandFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}

}
