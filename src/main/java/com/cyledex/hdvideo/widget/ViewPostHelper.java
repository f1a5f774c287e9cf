package com.cyledex.hdvideo.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Helper for posting a runnable to a view on animation.
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewPostHelper {

    // Intentionally empty: nothing is posted.
    public static void postOnAnimation(View view, Runnable runnable) {
    }
}
