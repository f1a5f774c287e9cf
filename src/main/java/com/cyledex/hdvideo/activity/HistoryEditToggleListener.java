/*
 * Toggles HistoryActivity's list between edit and normal mode by flipping the adapter's edit flag
 * and redrawing the rows.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

class HistoryEditToggleListener    implements View.OnClickListener {
final HistoryActivity activity;
HistoryEditToggleListener (HistoryActivity v){
    activity=v;
}
@Override
public void onClick(View arg0) {
	if (activity.historyAdapter.isEditMode() == false) {
		activity.historyAdapter.setEditMode(true);
		activity.historyAdapter.notifyDataSetChanged();
		activity.topRightText.setText(activity.activity.getString(R.string.history_done));
		// Entering edit mode shows both bottom edit layouts, hides the home layout and sets the
		// done text; leaving edit mode restores the editor text and reverses the layouts.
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
