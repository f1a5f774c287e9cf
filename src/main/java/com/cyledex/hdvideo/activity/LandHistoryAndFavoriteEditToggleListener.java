package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

/**
 * Toggles LandHistoryAndFavoriteActivity between edit and normal mode. The adapter flag flips, the
 * list redraws, the button switches between the done and editor strings, and the two edit bars
 * swap visibility with the normal bar.
 */
class LandHistoryAndFavoriteEditToggleListener implements View.OnClickListener {

	final LandHistoryAndFavoriteActivity activity;

	LandHistoryAndFavoriteEditToggleListener(LandHistoryAndFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.adapter.isEditMode() == false) {
			this.activity.adapter.setEditMode(true);
			// Refresh right after the mode change so visible rows are rebuilt; without it they
			// keep their old appearance.
			this.activity.adapter.notifyDataSetChanged();
			this.activity.editButton.setText(this.activity.context.getString(R.string.history_done));
			this.activity.editModeLeftLayout.setVisibility(View.VISIBLE);
			this.activity.editModeRightLayout.setVisibility(View.VISIBLE);
			this.activity.normalModeLayout.setVisibility(View.GONE);
		} else {
			this.activity.adapter.setEditMode(false);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.editButton.setText(this.activity.context.getString(R.string.history_editor));
			this.activity.editModeLeftLayout.setVisibility(View.GONE);
			this.activity.editModeRightLayout.setVisibility(View.GONE);
			this.activity.normalModeLayout.setVisibility(View.VISIBLE);
		}
	}

}
