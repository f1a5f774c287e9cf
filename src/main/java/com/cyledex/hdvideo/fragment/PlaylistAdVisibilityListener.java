/*
 * Shows the playlist fragment's ad view when the ad service reports it visible and sets it to GONE
 * otherwise. PlaylistFragment registers it in onCreateView and removes it in onDestroy.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.api.InterstitialAdService;

class PlaylistAdVisibilityListener implements InterstitialAdService.AdStateListener {
    final PlaylistFragment fragment;

    PlaylistAdVisibilityListener( PlaylistFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onAdStateChanged( boolean visible ) {
        if ( visible ) {
            fragment.adView.setVisibility( View.VISIBLE );
        } else {
            fragment.adView.setVisibility( View.GONE );
        }
    }


}
