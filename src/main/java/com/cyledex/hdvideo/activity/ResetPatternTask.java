/*
 * Clears the pattern drawn on the create-pattern screen when run, so it can be posted to the
 * pattern view.
 */
package com.cyledex.hdvideo.activity;

class ResetPatternTask implements Runnable {
    final CreateGesturePasswordActivity activity;

    ResetPatternTask(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }
}
