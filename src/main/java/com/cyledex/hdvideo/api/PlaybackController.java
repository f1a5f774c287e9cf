package com.cyledex.hdvideo.api;

import android.app.Activity;

/**
 * Attach to an activity, and notify listeners when playback starts or stops.
 */
public interface PlaybackController {
    void attach(Activity activity);

    void addListener(PlaybackListener listener);

    void removeListener(PlaybackListener listener);

    boolean isPlaying();

    void stop();

    public static interface PlaybackListener {
        void onPlayingChanged(boolean playing);
    }
}
