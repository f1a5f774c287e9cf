/*
 * Handles a tap on any back-play option. It checks that button alone and maps rb_pause, rb_play
 * and rb_smalltv_play to modes 1, 2 and 3. It then stores the mode, reports it to the fragment's
 * listener and closes the dialog.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

class BackplayOptionClickListener implements View.OnClickListener {
	final BackplayDialogFragment.BackplayDialog owner;
	
	BackplayOptionClickListener(BackplayDialogFragment.BackplayDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
        int viewId = v.getId();
        owner.fragment.updateRadioButtons(viewId);
        // An id outside the three options keeps mode 1.
        int mode = 1;
        if (viewId == R.id.rb_pause) {
            mode = 1;
        } else if (viewId == R.id.rb_play) {
            mode = 2;
        } else if (viewId == R.id.rb_smalltv_play) {
            mode = 3;
        }
        owner.fragment.preferences.putInt("key_back_play", mode);
        if (owner.fragment.listener != null) {
        	owner.fragment.listener.onBackplaySelected(mode);
        }
        owner.dismiss();
    }
}
