/*
 * Confirms LandAddTopSiteActivity without writing any record: a click sets RESULT_OK and finishes
 * the activity, so the caller sees a success result.
 */
package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.view.View;

class LandAddTopSiteOkListener implements View.OnClickListener {

	final LandAddTopSiteActivity activity;

	LandAddTopSiteOkListener(LandAddTopSiteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View vw) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}

}
