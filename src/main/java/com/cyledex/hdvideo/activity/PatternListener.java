/*
 * Checks patterns drawn on the unlock screen against the saved one. A match clears the
 * lock-launched flag and finishes with 303 when the lock is being switched off, or 304 otherwise.
 * A wrong pattern of four or more cells uses up one of five tries and shakes a red message. The
 * fifth wrong try moves the screen to the DisableCloseApp stage and starts the camera preview.
 * Shorter patterns only show a length warning and are not counted as attempts.
 */
package com.cyledex.hdvideo.activity;


import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.widget.LockPatternView;

import java.util.List;

class PatternListener implements LockPatternView.OnPatternListener {
        final UnlockGesturePasswordActivity activity;

        PatternListener(UnlockGesturePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPatternStart() {
            // A pending delayed task is cancelled so it cannot act on the pattern now being drawn.
            activity.patternView.removeCallbacks(activity.delayedRunnable);
            reset();
        }

        @Override
        public void onPatternCleared() {
            activity.patternView.removeCallbacks(activity.delayedRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (HDVideoApp.getInstance().getViewManager().checkPattern(pattern)) {
                activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                UnlockGesturePasswordActivity.lockChecker.setLockLaunched(false);
                // lockStatus 0x01 marks the turn-off-lock flow, whose result 303 makes the base
                // activity clear the lock preference; any other status unlocks with 304.
                if (0x01 == activity.lockStatus) {
                    UnlockGesturePasswordActivity.showMessage(activity, "关闭密码锁成功");
                    activity.setResult(303);
                    activity.finish();
                } else {
                    UnlockGesturePasswordActivity.showMessage(activity, "解锁成功");
                    activity.setResult(304);
                    activity.finish();
                }
            } else {
                activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Only patterns of four or more cells count as attempts; shorter ones are rejected
                // for length alone.
                if (pattern.size() >= 4) {
                    activity.attempts++;
                    // Retries left go from five down: after the first wrong try 4 is shown, and
                    // after the fifth retry is 0 and the lockout stage is applied; later tries
                    // give a negative value and show nothing.
                    int retry = 5 - activity.attempts;
                    if (retry >= 0) {
                        if (retry == 0) {
                            UnlockGesturePasswordActivity.applyStage(activity, UnlockGesturePasswordActivity.LockStage.DisableCloseApp);
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(activity.getResources().getString(R.string.pass_error_reinput)).append(retry).append(activity.getResources().getString(R.string.extensions));
                            activity.messageView.setText(stringBuilder.toString());
                            // -65536 is 0xFFFF0000, opaque red.
                            activity.messageView.setTextColor(-65536);
                            activity.messageView.startAnimation(activity.shakeAnimation);
                        }
                    }
                } else {
                    UnlockGesturePasswordActivity.showMessage(activity, activity.getResources().getString(R.string.length_not_enough));
                }
                // At five or more attempts the camera preview starts instead of the delayed task,
                // which is posted only while tries remain.
                if (activity.attempts >= 5) {
                    PasswordLockManager.startCameraPreview(activity);
                } else {
                    activity.patternView.postDelayed(activity.delayedRunnable, 1000);
                }
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        private void reset() {
        }
    }
