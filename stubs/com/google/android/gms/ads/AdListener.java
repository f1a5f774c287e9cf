// Stand-in for the Google Mobile Ads library (an ad service, not rebuilt): it serves no ads.
package com.google.android.gms.ads;

/** The events of an ad; the stand-in only ever reports a failed load. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
