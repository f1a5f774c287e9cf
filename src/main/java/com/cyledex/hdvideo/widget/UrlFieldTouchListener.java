/*
 * When a touched view lacks focus, hides the keyboard if the URL or search field holds focus, then
 * gives focus to the touched view. Every event is then fed to the owner's gesture detector.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlFieldTouchListener implements View.OnTouchListener {
	final BrowserWidget owner;
	
	UrlFieldTouchListener(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (v != null && !v.hasFocus()) {
            View focusCurrent = null;
            if (owner.urlInput.isFocused()) {
                focusCurrent = owner.urlInput;
            }
            // If both fields report focus, searchInput wins because it is checked last.
            if (owner.searchInput.isFocused()) {
                focusCurrent = owner.searchInput;
            }
            
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            
            if (focusCurrent != null) {
            	imm.hideSoftInputFromWindow(focusCurrent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            v.requestFocus();
        }

        owner.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event to the view's own handling, so taps and scrolls still
        // work.
        return false; 
	}
}
