/*
 * Starts a lockout: it clears and disables the pattern view, then starts a countdown of about ten
 * seconds with one-second ticks, kept in the activity's countDownTimer.
 */
package com.cyledex.hdvideo.activity;

class LockoutStartTask implements Runnable {
    final UnlockGesturePasswordActivity activity;

    LockoutStartTask(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
        activity.patternView.setEnabled(false);
        activity.countDownTimer = new LockoutCountdownTimer(this, 10001, 1000).start();
    }
}
