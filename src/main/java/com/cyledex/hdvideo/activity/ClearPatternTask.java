/*
 * Clears the pattern drawn on the unlock screen's pattern view when run, so it can be posted to
 * the view.
 */
package com.cyledex.hdvideo.activity;

class ClearPatternTask implements Runnable {
    final UnlockGesturePasswordActivity activity;

    ClearPatternTask(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }
}
