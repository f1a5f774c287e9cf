/*
 * Toggles HistoryAndFavoriteActivity between edit and normal mode. It flips the adapter's edit
 * flag, redraws the list, and sets the top-right text to the done or editor string.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

class HistoryAndFavoriteEditToggleListener   implements View.OnClickListener {
final HistoryAndFavoriteActivity activity;
HistoryAndFavoriteEditToggleListener(HistoryAndFavoriteActivity v){
	activity=v;	
}

@Override
public void onClick(View v) {
	if (activity.historyAdapter.isEditMode() == false) {
		activity.historyAdapter.setEditMode(true);
		activity.historyAdapter.notifyDataSetChanged();
		activity.topRightText.setText(activity.activity.getString(R.string.history_done));
		// In edit mode both bottom edit layouts show and the home layout hides; leaving edit mode
		// reverses all three.
		activity.bottomLeftLayout.setVisibility(View.VISIBLE);
		activity.bottomRightLayout.setVisibility(View.VISIBLE);
		activity.bottomLeftHomeLayout.setVisibility(View.GONE);
	} else {
		activity.historyAdapter.setEditMode(false);
		activity.historyAdapter.notifyDataSetChanged();
		activity.topRightText.setText(activity.activity.getString(R.string.history_editor));
		activity.bottomLeftLayout.setVisibility(View.GONE);
		activity.bottomRightLayout.setVisibility(View.GONE);
		activity.bottomLeftHomeLayout.setVisibility(View.VISIBLE);
	}
	
}

}
