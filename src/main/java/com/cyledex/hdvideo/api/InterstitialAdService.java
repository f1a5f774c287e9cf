package com.cyledex.hdvideo.api;

import android.app.Activity;

/**
 * The interstitial ad (INTERSTITIALAD_SERVICE): prepared with the activity that shows it, shown
 * once loaded; listeners hear when the loaded state changes.
 */
public interface InterstitialAdService {
    void prepare(Activity activity);

    void showAd();

    boolean isAdLoaded();

    void addListener(AdStateListener listener);

    void removeListener(AdStateListener listener);

    public static interface AdStateListener {
        void onAdStateChanged(boolean loaded);
    }
}
