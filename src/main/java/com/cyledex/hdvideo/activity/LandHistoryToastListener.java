/*
 * Shows a long toast with a fixed Chinese text on LandHistoryActivity's hostActivity when clicked.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;
import android.widget.Toast;

class LandHistoryToastListener implements View.OnClickListener {

	final LandHistoryActivity activity;

	LandHistoryToastListener(LandHistoryActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(this.activity.hostActivity, "操作数据库", Toast.LENGTH_LONG).show();
	}

}
