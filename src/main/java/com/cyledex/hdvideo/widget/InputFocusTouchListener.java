/*
 * When a view without focus is touched, it hides the soft keyboard of whichever of the owner's
 * address box or search box holds focus, then gives focus to the touched view. It returns false,
 * so the touch still reaches the view's normal handling.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputFocusTouchListener implements View.OnTouchListener {
    final WebSearchView owner;

    InputFocusTouchListener(final WebSearchView webSearchView) {
        this.owner = webSearchView;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (null != view && !view.hasFocus()) {
            View alternate = null;
            if (this.owner.addressBox.isFocused()) {
                alternate = this.owner.addressBox;
            }
            // If both boxes report focus, the search box wins because it is checked last.
            if (this.owner.googleSearchBox.isFocused()) {
                alternate = this.owner.googleSearchBox;
            }
            // focus moves here, so hide the keyboard of the previously
            // focused search box or URL box
            final InputMethodManager imm = (InputMethodManager) this.owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // When neither box is focused, the keyboard is left alone but focus still moves.
            if (null != alternate) {
                imm.hideSoftInputFromWindow(alternate.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            view.requestFocus();
        }
        return false;
    }
}
