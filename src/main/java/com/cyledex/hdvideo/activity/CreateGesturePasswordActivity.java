package com.cyledex.hdvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.widget.LockPatternView;

import java.util.List;

/**
 * Records a new unlock pattern: drawn once (at least 4 dots), then drawn again to confirm. The
 * confirmed pattern is saved and the result is 300; cancel gives 301.
 */
public class CreateGesturePasswordActivity extends BaseLockActivity implements View.OnClickListener {

    enum Stage {
        Introduction(R.string.lockpattern_recording_intro_header, R.string.cancel, R.string.lockpattern_continue, false, true),
        ChoiceTooShort(R.string.length_not_enough, R.string.lockpattern_retry, R.string.lockpattern_continue, false, true),
        FirstChoiceValid(R.string.lockpattern_pattern_entered, R.string.lockpattern_retry, R.string.lockpattern_continue, true, false),
        NeedToConfirm(R.string.lockpattern_need_to_confirm, R.string.cancel, R.string.lockpattern_confirm, false, true),
        ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, R.string.cancel, R.string.lockpattern_confirm, false, true),
        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed, R.string.cancel, R.string.lockpattern_confirm, true, false);

        final int messageRes;
        final int leftRes;
        final int rightRes;
        final boolean rightEnabled;
        final boolean inputEnabled;

        Stage(int messageRes, int leftRes, int rightRes, boolean rightEnabled, boolean inputEnabled) {
            this.messageRes = messageRes;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.rightEnabled = rightEnabled;
            this.inputEnabled = inputEnabled;
        }
    }

    LockPatternView patternView;
    TextView messageView;
    Button leftButton;
    Button rightButton;
    Stage stage;
    List<LockPatternView.Cell> chosenPattern;
    Runnable resetRunnable = new ResetPatternTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        messageView = (TextView) findViewById(R.id.gesturepwd_create_text);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        patternView.setOnPatternListener(new PatternCreateListener(this));
        patternView.setTactileFeedbackEnabled(true);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setStage(this, Stage.Introduction);
    }

    static void setStage(CreateGesturePasswordActivity activity, Stage stage) {
        activity.stage = stage;
        activity.messageView.setText(stage.messageRes);
        activity.leftButton.setText(stage.leftRes);
        activity.leftButton.setEnabled(true);
        activity.rightButton.setText(stage.rightRes);
        activity.rightButton.setEnabled(stage.rightEnabled);
        if (stage.inputEnabled) {
            activity.patternView.enableInput();
        } else {
            activity.patternView.disableInput();
        }
        activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        switch (stage) {
            case Introduction:
            case NeedToConfirm:
                activity.patternView.clearPattern();
                break;
            case ChoiceTooShort:
            case ConfirmWrong:
                // The wrong drawing stays in red for a moment, then goes.
                activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                activity.patternView.postDelayed(activity.resetRunnable, 2000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            if (stage == Stage.FirstChoiceValid || stage == Stage.ChoiceTooShort) {
                chosenPattern = null;
                setStage(this, Stage.Introduction);
            } else {
                setResult(301);
                finish();
            }
        } else if (v == rightButton) {
            if (stage == Stage.FirstChoiceValid) {
                setStage(this, Stage.NeedToConfirm);
            } else if (stage == Stage.ChoiceConfirmed) {
                HDVideoApp.getInstance().getViewManager().savePattern(chosenPattern);
                setResult(300);
                finish();
            }
        }
    }
}
