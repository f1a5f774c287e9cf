package com.cyledex.hdvideo.api;

import android.app.Activity;

/**
 * The interstitial ad (INTERSTITIALAD_SERVICE): prepared with the activity that shows it, shown
 * once loaded; listeners hear when the loaded state changes.
 */
public interface PlaybackController {
    void prepare(Activity activity);

    void showAd();

    boolean isAdLoaded();

    void addListener(PlaybackListener listener);

    void removeListener(PlaybackListener listener);

    public static interface PlaybackListener {
        void onAdStateChanged(boolean loaded);
    }
}
