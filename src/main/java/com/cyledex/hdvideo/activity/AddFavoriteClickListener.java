/*
 * Handles the edit button of AddFavoriteActivity. In label-picking mode it hands the root
 * directory back to the caller and closes. Otherwise it flips the adapter between edit and normal
 * mode, and swaps the button text and the bottom bars to match.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;

class AddFavoriteClickListener implements View.OnClickListener {

	final AddFavoriteActivity activity;

	AddFavoriteClickListener(AddFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// When history type is "add_label", result code 1000 carries "/" in "add_label_currentdir"
		// back to the starting activity, so the caller always receives the root as the chosen
		// directory.
		if (this.activity.historyType.compareTo("add_label") == 0) {
			Intent intent = new Intent();
			intent.putExtra("add_label_currentdir", "/");
			this.activity.setResult(1000, intent);
			this.activity.finish();
		} else if (this.activity.adapter.isEditMode() == false) {
			this.activity.adapter.setEditMode(true);
			// Refresh after the mode change so the rows already on screen are rebuilt in the new
			// mode.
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
