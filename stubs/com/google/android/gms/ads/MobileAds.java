// Stand-in for the Google Mobile Ads library (an ad service, not rebuilt): it serves no ads.
package com.google.android.gms.ads;

/** The library's start-up before the first request; the stand-in has nothing to start. */
public class MobileAds {
    public void init() {
    }

    public void prepare() {
    }
}
