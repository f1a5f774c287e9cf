package com.cyledex.hdvideo.api;

import android.app.Activity;

/**
 * Forward the hosting activity's matching lifecycle calls here. start, stop and release are
 * separate controls.
 */
public interface ActivityHelper {
    void onCreate(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);

    void start();
    void stop();
    void release();
}
