/*
 * Shows a gesture-pattern lock screen whose message, back button and input state follow a
 * LockStage value set through applyStage. The "screensize" extra picks the layout: 1 is landscape,
 * anything else portrait. The "lockstatus" extra picks the first stage: 2 is UnClock, anything
 * else CloseClock. Helper objects built with this activity handle pattern input, the back button
 * and delayed work, and they reach the private methods through static bridges. After a picture is
 * saved for lock status 1 or 2, the screen moves to RestApp and a lockout task is posted to the
 * main thread.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.CameraHelper;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.widget.LockPatternView;

public class UnlockGesturePasswordActivity extends BaseLockActivity implements CameraHelper.OnPictureSavedListener {
    Button backButton;
    int lockStatus;

    /**
     * Package-level bridge so helper classes holding this activity can call the private
     * showMessage.
     */
    static void showMessage(UnlockGesturePasswordActivity activity, CharSequence message) {
        activity.showMessage(message);
    }

    /**
     * Bridge to the private applyStage, used the same way as showMessage above.
     */
    static void applyStage(UnlockGesturePasswordActivity activity, LockStage stage) {
        activity.applyStage(stage);
    }

    // 手势密码部件
    LockPatternView patternView;
    // 提示信息文字
    TextView messageView;
    // 震动动画
    Animation shakeAnimation;
    // 尝试次数
    int attempts = 0;
    /**
     * Set while a countdown runs; onDestroy cancels it so no tick reaches a destroyed screen.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Created while the activity is built on the main thread, so posted tasks run there and may
     * touch views.
     */
    private Handler handler = new Handler();
    private int screenSize;
    /**
     * A single toast is reused, so a new message replaces the text on screen instead of queuing
     * another toast.
     */
    private Toast toast;


    /**
     * applyStage keeps this field in step with the views.
     */
    LockStage stage = LockStage.CloseClock;
    Runnable delayedRunnable = new ClearPatternTask(this);

    // 返回/关闭按钮点击事件
    protected View.OnClickListener backClickListener = new BackCloseClickListener(this);
    // 绘制密码执行事件
    protected LockPatternView.OnPatternListener patternListener = new PatternListener(this);
    Runnable finishRunnable = new LockoutStartTask(this);

    @Override
    public void onPictureSaved() {
        // Statuses 1 and 2 both move to RestApp, which clears the pattern and disables input. Any
        // other status leaves the stage unchanged.
        if (lockStatus == 1) {
            lockChecker.setResetFlag(true);
            applyStage(LockStage.RestApp);
        } else if (lockStatus == 2) {
            lockChecker.setResetFlag(true);
            applyStage(LockStage.RestApp);
        }
        // Input stays off for the countdown of the lockout.
        handler.post(finishRunnable);
        // The preference flag is stored after the lockout task is posted. The reset flag is
        // lowered again, so it stays raised only within this method.
        PreferenceService preferenceService = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        preferenceService.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR", true);
        lockChecker.setResetFlag(false);
    }

    private void showMessage(CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras default to 2 when missing, so a bare intent gives the portrait layout and
        // the UnClock stage.
        screenSize = intent.getIntExtra("screensize", 2);
        lockStatus = intent.getIntExtra("lockstatus", 2);
        if (screenSize == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.landgesturepassword_unlock);

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.gesturepassword_unlock);
        }
        // These lookups are used without checks, so both layouts must contain the same view ids.
        patternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);

        messageView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        backButton = (Button) findViewById(R.id.back_close_btn);
        backButton.setOnClickListener(backClickListener);
        if (lockStatus == 2) {
            applyStage(LockStage.UnClock);
        } else {
            applyStage(LockStage.CloseClock);
        }
        // lockChecker comes from BaseLockActivity; when it is missing, the launch mark is skipped
        // and only logged.
        if (lockChecker != null) {
            lockChecker.setLockLaunched(true);
        } else {
            Log.d("Eddy", "mService is null, error!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each pause resets the shared unlocked flag to false before the base class pauses.
        PasswordLockManager.setUnlocked(false);
        super.onPause();
    }

    // 重写返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot close this screen; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 界面上显示的手机状态
     */
    protected enum LockStage {

        /**
         * Each stage pairs a message string and a button state with a flag that applyStage uses
         * only to enable or disable pattern input. Only RestApp turns input off.
         */
        UnClock(R.string.soft_keyboard_please_input_password, ButtonState.UnClock, true),
        CloseClock(R.string.lockpattern_recording_intro_header, ButtonState.Cancel, true),
        RestApp(R.string.soft_keyboard_input_password_lock, ButtonState.ResetApp, false), CloseApp(
                R.string.lockpattern_recording_intro_header, ButtonState.CloseApp, true), DisableCloseApp(
                R.string.disable_close_app, ButtonState.DisableCloseApp, true);
        final int titleRes;
        final ButtonState buttonState;
        final boolean showButton;

        LockStage(int titleRes, ButtonState buttonState, boolean showButton) {
            this.titleRes = titleRes;
            this.buttonState = buttonState;
            this.showButton = showButton;
        }
    }

    /**
     * 界面上显示的按钮状态
     */
    enum ButtonState {
        /**
         * A labelRes of -1 marks a button with no label. applyStage hides those buttons instead of
         * looking up -1 as a string.
         */
        UnClock(-1, false), Cancel(android.R.string.cancel, true),
        ResetApp(R.string.unlock_close_app, true), CloseApp(R.string.cancel, true), DisableCloseApp(-1, false);

        final int labelRes;
        final boolean enabled;

        ButtonState(int label, boolean enabled) {
            this.labelRes = label;
            this.enabled = enabled;
        }
    }

    // 修改界面显示字串与按钮状态（参数：解锁状态）
    private void applyStage(LockStage stage) {

        this.stage = stage;
        // Only UnClock and DisableCloseApp map to button states labelled -1, so only this branch
        // checks the label. Every other stage has a real label and a visible button.
        if (stage == LockStage.UnClock || stage == LockStage.DisableCloseApp) {
            messageView.setText(stage.titleRes);
            if (stage.buttonState.labelRes != -1) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setText(stage.buttonState.labelRes);
                backButton.setEnabled(stage.buttonState.enabled);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        } else {
            messageView.setText(stage.titleRes);
            backButton.setText(stage.buttonState.labelRes);
            backButton.setVisibility(View.VISIBLE);
            backButton.setEnabled(stage.buttonState.enabled);
        }

        if (stage.showButton) {
            patternView.enableInput();

        } else {
            patternView.disableInput();
        }
        // Every stage change resets the display mode to Correct. CloseClock, RestApp and CloseApp
        // also clear the drawn pattern, while UnClock and DisableCloseApp keep it.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        switch (this.stage) {
            case CloseClock:
                patternView.clearPattern();
                break;
            // 圖案重製
            case RestApp:
            case CloseApp:
                patternView.clearPattern();
                break;
            default:
                break;
        }
    }

}
