/*
 * Declares screen, session and event tracking calls, each given a Context; AppTrackingServiceImpl
 * leaves all three empty.
 */
package com.cyledex.hdvideo.api;

import android.content.Context;

public interface AppTrackingService {
    void trackScreen(Context context, String screenName);

    void trackSession(Context context);

    void trackEvent(String eventCategory, String eventAction, String eventLabel,
                  String eventValue, Context context);
}
