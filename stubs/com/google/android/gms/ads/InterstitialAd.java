// Stand-in for the Google Mobile Ads library (an ad service, not rebuilt): it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that is never loaded: a load reports that no ad was served, show does nothing. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoAd(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
