/*
 * Toggles browser fullscreen. The fragment's pendingReload flag records the current state, the
 * main activity's bottom bar is hidden or shown, and the fullwebview button's icon is swapped to
 * match.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;

class FullscreenToggleListener implements ClickHandler {
    private final BrowserFragment fragment;

    FullscreenToggleListener( BrowserFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAction( BaseBrowserTab tab, View view ) {
        ImageButton imageButton = ( ImageButton ) view.findViewById( R.id.fullwebview );
        // A true flag means fullscreen is on, so this branch leaves it and shows the bar again;
        // the other branch enters fullscreen.
        if ( this.fragment.pendingReload ) {
            this.fragment.pendingReload = false;
            MainAct.bottomBar.setVisibility( View.VISIBLE );
            imageButton.setImageDrawable( this.fragment.getActivity().getResources().getDrawable( R.drawable.wm_web_fullscreen_selector ) );
        } else {
            this.fragment.pendingReload = true;
            MainAct.bottomBar.setVisibility( View.GONE );
            imageButton.setImageDrawable( this.fragment.getActivity().getResources().getDrawable( R.drawable.wm_web_no_fullscreen_selector ) );
        }
    }
}
