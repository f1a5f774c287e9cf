/*
 * Flips the owner's edit mode on each click, relabels the clicked button with the done or editor
 * string, and passes the new mode to the download adapter.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;

class EditModeToggleListener implements View.OnClickListener {
	final BrowserWidget owner;
	
	EditModeToggleListener(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public void onClick(View v) {
    	owner.editMode = !owner.editMode;
    	
        // The clicked view must be a Button, or the casts below throw.
        if (owner.editMode) {
        	((Button)v).setText(owner.activity.getResources().getString(R.string.history_done));
        } else {
        	((Button)v).setText(owner.activity.getResources().getString(R.string.history_editor));
        }
        owner.downloadAdapter.setEditMode(owner.editMode);
    }
}
