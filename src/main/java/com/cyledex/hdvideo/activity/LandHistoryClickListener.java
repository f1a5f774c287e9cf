/*
 * Dispatches LandHistoryActivity clicks by view id: toggle edit mode, clear history, or finish the
 * screen.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

class LandHistoryClickListener implements View.OnClickListener {

	final LandHistoryActivity activity;

	LandHistoryClickListener(LandHistoryActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_parent_ll) {
			this.activity.toggleEditMode();
		}
		if (v.getId() == R.id.bottom_left_ll) {
			this.activity.clearHistory();
		}
		if (v.getId() == R.id.left_parent_ll) {
			// The host gets resultCode only when the list is empty; otherwise finish runs without
			// setting a result.
			if (this.activity.items.isEmpty()) {
				this.activity.hostActivity.setResult(this.activity.resultCode, null);
			}
			this.activity.finish();
		}
	}

}
