package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

/**
 * Listener for clicks on the top-right edit button.
 *
 */
class SetConfigEditToggleListener implements View.OnClickListener {

    /**
     * Parent reference is held to toggle its edit state
     */
    final SetConfigActivity activity;
    
	/**
	 * Constructor -- Parameter activity is passed in from the outer instance.
	 * @param activity the outer instance
	 */
    SetConfigEditToggleListener(SetConfigActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Method onClick toggles edit mode, updates the button label and
     * refreshes the adapter.
     */
    @Override
    public void onClick(View arg0) {
        // pending is the edit flag, and each click flips it. While editing, the label shows the
        // complete text, otherwise the edit text, and the adapter receives the same flag.
        activity.pending = !activity.pending;
        if (activity.pending) {
            activity.topRightView.setText(activity.getResources().getString(R.string.typecomplete));
        } else {
            activity.topRightView.setText(activity.getResources().getString(R.string.edit_str));
        }
        activity.settingAdapter.setDeleteMode(activity.pending);
        // The list is redrawn so every row picks up the new edit mode at once.
        activity.settingAdapter.notifyDataSetChanged();
    }

}
