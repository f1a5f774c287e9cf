/*
 * Forwards ad load results to the parent AdMobView's logger as debug messages; nothing else reacts
 * to them.
 */
package com.cyledex.hdvideo.widget;

import com.google.android.gms.ads.AdListener;

class AdMobLogListener extends AdListener {
	final AdMobView adView;

    AdMobLogListener(AdMobView parent) {
        super();
        this.adView = parent;
    }

    @Override
    public void onAdLoaded() {
        adView.logger.d("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // For errorCode 3 this yields "onAdFailedToLoad (errorCode:3)".
        String message = String.format("onAdFailedToLoad (%s)", "errorCode:" + errorCode);
        adView.logger.d(message);
    }
}
