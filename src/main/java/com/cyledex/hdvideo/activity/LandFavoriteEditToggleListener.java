/*
 * Top-right button of LandFavoriteActivity. In "add_label" mode it hands currentDir and parentId
 * back with result code 1000 and finishes. In any other mode it toggles the adapter's edit flag,
 * redraws the rows, and swaps the button text and the bottom layouts.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;

class LandFavoriteEditToggleListener implements View.OnClickListener {

	final LandFavoriteActivity activity;

	LandFavoriteEditToggleListener(LandFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// historyType must not be null, because compareTo is called on it.
		if (this.activity.historyType.compareTo("add_label") == 0) {
			Intent intent = new Intent();
			intent.putExtra("add_label_currentdir", this.activity.currentDir);
			intent.putExtra("parentid", this.activity.parentId);
			this.activity.setResult(1000, intent);
			this.activity.finish();
		} else if (this.activity.adapter.isEditMode() == false) {
			this.activity.adapter.setEditMode(true);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.editButton.setText(this.activity.context.getString(R.string.history_done));
			this.activity.editModeLeftLayout.setVisibility(View.VISIBLE);
			this.activity.editModeRightLayout.setVisibility(View.VISIBLE);
			// Entering edit mode puts the add and add-folder drawables on the bottom buttons and
			// clears their texts so only the drawables show.
			this.activity.addFavoriteButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wm_bottom_add_fav_selector));
			this.activity.addFolderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wm_bottom_add_fav_folder_selector));
			this.activity.addFavoriteButton.setText("");
			this.activity.addFolderButton.setText("");
			this.activity.normalModeLayout.setVisibility(View.GONE);
		} else {
			// Leaving edit mode hides both edit layouts and shows the normal layout again.
			this.activity.adapter.setEditMode(false);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.editButton.setText(this.activity.context.getString(R.string.history_editor));
			this.activity.editModeLeftLayout.setVisibility(View.GONE);
			this.activity.editModeRightLayout.setVisibility(View.GONE);
			this.activity.normalModeLayout.setVisibility(View.VISIBLE);
		}
	}

}
