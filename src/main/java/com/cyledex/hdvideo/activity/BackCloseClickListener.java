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
            // CloseClock only resets the unlocked flag and cancels (301). The other stages
            // follow a lockout: they also re-enable the lock and close the app (302), so the
            // lock stays on.
            if (activity.stage == UnlockGesturePasswordActivity.LockStage.CloseClock) {
                UnlockGesturePasswordActivity.lockChecker.setLockLaunched(false);
                activity.setResult(301);
            } else {
                UnlockGesturePasswordActivity.lockChecker.setPasswordIgnored(false);
                UnlockGesturePasswordActivity.lockChecker.setLockLaunched(false);
                activity.setResult(302);
            }
            activity.finish();
        }
    }
}
