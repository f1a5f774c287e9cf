/*
 * Posts a runnable to a view's message queue after a fixed 16 ms delay, roughly one frame.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

public class ViewUtils {
    
    private static final int FRAME_DELAY_MS = 16;

    public static void postFrameDelayed(View view, Runnable runnable) {
        view.postDelayed(runnable, FRAME_DELAY_MS);
    }

}
