/*
 * Relays interstitial ad events to the owning service. A successful or failed load sets the
 * service's loaded flag and notifies its listeners, and a failure also schedules a retry on the
 * owner's handler after 8000 ms. Closing an ad sets MainAct's shown flag and starts loading the
 * next ad.
 */
package com.cyledex.hdvideo.service.local;

import com.google.android.gms.ads.AdListener;
import com.cyledex.hdvideo.activity.MainAct;

class InterstitialAdListener extends AdListener {
    final InterstitialAdServiceImpl owner;

    InterstitialAdListener(InterstitialAdServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.logger.d("InterstitialAd onAdLoaded");
        owner.adLoaded = true;
        owner.notifyListeners();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String logMsg = String.format("InterstitialAd onAdFailedToLoad (%s)",
                "errorCode:" + errorCode);
        owner.logger.d(logMsg);
        owner.adLoaded = false;
        owner.notifyListeners();
        // Retry loading after a delay
        owner.handler.postDelayed(new InterstitialAdRetryTask(this), 8000);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.logger.d("InterstitialAd onAdClosed");
        MainAct.adInterstitialShown = true;
        // Reloads right away so another ad can be ready for the next showAd call.
        owner.loadAd();
    }

    @Override
    public void onAdOpened() {
        owner.logger.d("InterstitialAd onAdOpened");
    }

}
