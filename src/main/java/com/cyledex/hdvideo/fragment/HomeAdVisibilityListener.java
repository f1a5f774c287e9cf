/*
 * Shows the download fragment's ad view when the ad service reports it visible and sets it to GONE
 * otherwise, so the hidden view takes no layout space.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.api.InterstitialAdService;

class HomeAdVisibilityListener implements InterstitialAdService.AdStateListener {
    final DownloadFragment fragment;
    HomeAdVisibilityListener( DownloadFragment fragment ) {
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
};
