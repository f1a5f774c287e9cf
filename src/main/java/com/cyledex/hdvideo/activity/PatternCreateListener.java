/*
 * Drives the two-step pattern setup on the create screen. The first pattern must have at least
 * four cells and is stored as the chosen pattern. The second pattern is compared with it and moves
 * the screen to either confirmed or confirm-wrong. Each outcome goes through
 * CreateGesturePasswordActivity.setStage. Starting a pattern cancels any pending reset and
 * disables both buttons while the user draws.
 */
package com.cyledex.hdvideo.activity;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

class PatternCreateListener implements LockPatternView.OnPatternListener {
        final CreateGesturePasswordActivity activity;

        PatternCreateListener(CreateGesturePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPatternStart() {
            // Removing the pending reset keeps a delayed clear from wiping the pattern the user
            // has just begun.
            activity.patternView.removeCallbacks(activity.resetRunnable);
            showRecordingState();
        }

        @Override
        public void onPatternCleared() {
            activity.patternView.removeCallbacks(activity.resetRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and the stage stays as it is.
            if (pattern == null) {
                return;
            }

            if (activity.stage == CreateGesturePasswordActivity.Stage.NeedToConfirm ||
                    activity.stage == CreateGesturePasswordActivity.Stage.ConfirmWrong) {
                // The confirm stages are reached only after a valid first pattern has been stored,
                // so a missing one here is a broken invariant.
                if (activity.chosenPattern == null) {
                    throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                }
                // List equality compares cells in order, so the same cells drawn in a different
                // order count as wrong.
                if (activity.chosenPattern.equals(pattern)) {
                    CreateGesturePasswordActivity.setStage(activity, CreateGesturePasswordActivity.Stage.ChoiceConfirmed);
                } else {
                    CreateGesturePasswordActivity.setStage(activity, CreateGesturePasswordActivity.Stage.ConfirmWrong);
                }
            } else if (activity.stage == CreateGesturePasswordActivity.Stage.Introduction ||
                    activity.stage == CreateGesturePasswordActivity.Stage.ChoiceTooShort) {
                // Fewer than four cells is too short: three cells give ChoiceTooShort, four or
                // more are accepted.
                if (pattern.size() < 4) {
                    CreateGesturePasswordActivity.setStage(activity, CreateGesturePasswordActivity.Stage.ChoiceTooShort);
                } else {
                    // Copied so that later changes to the view's list cannot change the stored
                    // choice.
                    activity.chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                    CreateGesturePasswordActivity.setStage(activity, CreateGesturePasswordActivity.Stage.FirstChoiceValid);
                }
            } else {
                // Stages other than the four handled above, such as FirstChoiceValid or
                // ChoiceConfirmed, are not expected to take input and fail loudly.
                throw new IllegalStateException("Unexpected stage " + activity.stage + " when " +
                        "entering the pattern.");
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        private void showRecordingState() {
            activity.messageView.setText(R.string.lockpattern_recording_inprogress);
            // Both buttons stay off while a pattern is being drawn, so neither can act on a
            // half-entered pattern.
            activity.rightButton.setEnabled(false);
            activity.leftButton.setEnabled(false);
        }
    }
