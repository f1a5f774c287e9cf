package com.cyledex.hdvideo.activity;

import android.view.View;

import com.freevideo.browser.hdvideo.R;

class BackCloseClickListener implements View.OnClickListener {
    final UnlockGesturePasswordActivity activity;

    BackCloseClickListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_close_btn) {
            // CloseClock only resets the unlocked flag. The other stages also re-enable the lock.
            // Result codes 301, 303 and 302 tell the caller which stage was backed out of.
            if (activity.stage == UnlockGesturePasswordActivity.LockStage.CloseClock) {
                UnlockGesturePasswordActivity.lockChecker.setUnlocked(false);
                activity.setResult(301);
            } else if (activity.stage == UnlockGesturePasswordActivity.LockStage.CloseApp) {
                UnlockGesturePasswordActivity.lockChecker.setLockDisabled(false);
                UnlockGesturePasswordActivity.lockChecker.setUnlocked(false);
                activity.setResult(303);
            } else {
                UnlockGesturePasswordActivity.lockChecker.setLockDisabled(false);
                UnlockGesturePasswordActivity.lockChecker.setUnlocked(false);
                activity.setResult(302);
            }
            activity.finish();
        }
    }
}
