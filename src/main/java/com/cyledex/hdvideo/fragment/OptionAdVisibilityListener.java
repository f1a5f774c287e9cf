/*
 * Mirrors ad visibility into the settings fragment's ad view: VISIBLE when the ad service reports
 * true, and GONE, which also frees its layout space, when it reports false.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

import com.cyledex.hdvideo.api.InterstitialAdService;

class OptionAdVisibilityListener implements InterstitialAdService.AdStateListener {
    final SettingsFragment fragment;

    OptionAdVisibilityListener( SettingsFragment fragment ) {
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
