/*
 * Makes the settings scroll layout focusable on any touch and gives it focus, taking focus from
 * the other views. Returning false lets the touch go on to the view's normal handling.
 */
package com.cyledex.hdvideo.fragment;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final SettingsFragment fragment;

    FocusTouchListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch( View view, MotionEvent event ) {
        fragment.scrollLayout.setFocusable( true );
        fragment.scrollLayout.setFocusableInTouchMode( true );
        fragment.scrollLayout.requestFocus();
        return false;
    }

}
