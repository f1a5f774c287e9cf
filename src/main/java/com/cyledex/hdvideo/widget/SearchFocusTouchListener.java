package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Does the same focus handover as InputFocusTouchListener. The flag 2 equals
 * InputMethodManager.HIDE_NOT_ALWAYS.
 */
class SearchFocusTouchListener implements View.OnTouchListener {
    final WebSearchView owner;
    float touchX = 0, touchY = 0;
    int activePointer = 0;

    SearchFocusTouchListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The page's touches drive the long-press detector of the link menu.
        this.owner.gestureDetector.onTouchEvent(event);
        if (null != v && !v.hasFocus()) {
            View alternate = null;
            if (this.owner.addressBox.isFocused()) {
                alternate = this.owner.addressBox;
            }
            if (this.owner.googleSearchBox.isFocused()) {
                alternate = this.owner.googleSearchBox;
            }
            // focus moves here, so hide the keyboard of the previously
            // focused search box or URL box
            final InputMethodManager imm = (InputMethodManager) this.owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != alternate) {
                imm.hideSoftInputFromWindow(alternate.getWindowToken(), 2);
            }
            v.requestFocus();
        }
        // Returns false so the view still handles the touch as usual.
        return false;
    }
}
