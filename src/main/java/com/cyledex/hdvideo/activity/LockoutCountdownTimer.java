/*
 * Countdown for the unlock-screen lockout: each tick shows the seconds left on the back button,
 * and finishing re-enables the pattern view and resets the attempt count.
 */
package com.cyledex.hdvideo.activity;

import android.os.CountDownTimer;

class LockoutCountdownTimer extends CountDownTimer {
    final LockoutStartTask task;

    LockoutCountdownTimer(LockoutStartTask task,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // One is subtracted from the whole seconds left: with 10001 ms the first tick shows 9, and
        // once the value reaches 0 the stage switches to CloseApp.
        int second = ((int) (millisUntilFinished / 1000L)) - 1;
        if (second > 0) {
            task.activity.backButton.setText(String.valueOf(second));
        } else {
            UnlockGesturePasswordActivity.applyStage(task.activity, UnlockGesturePasswordActivity.LockStage.CloseApp);
        }
    }

    @Override
    public void onFinish() {
        task.activity.patternView.setEnabled(true);
        task.activity.attempts = 0;
    }
}
