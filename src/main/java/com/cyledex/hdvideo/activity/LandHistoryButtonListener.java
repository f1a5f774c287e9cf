/*
 * Forwards the button click to finishAllExceptCurrent on the popupController held by
 * LandHistoryActivity.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandHistoryButtonListener implements View.OnClickListener {

	final LandHistoryActivity activity;

	LandHistoryButtonListener(LandHistoryActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupController.finishAllExceptCurrent();
	}

}
