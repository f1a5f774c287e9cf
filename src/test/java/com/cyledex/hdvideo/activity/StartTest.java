package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.app;
import static com.cyledex.hdvideo.AppTestSupport.prefs;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyledex.hdvideo.AppTestSupport;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** Runs the main thread until the app asks for an activity (the services start in the background). */
    private static IntentForResult nextStarted() throws Exception {
        final IntentForResult[] next = {null};
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static ActivityController<MainAct> startMain(Intent intent) {
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startOpensMainWithBottomBarAndAsksDisclaimerUntilAgreed() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        IntentForResult toMain = nextStarted();
        assertEquals(MainAct.class.getName(), toMain.intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainAct main = startMain(toMain.intent).get();
        assertTrue(MainAct.bottomBar.isShown());
        assertEquals(5, ((ViewGroup) MainAct.bottomBar.getChildAt(0)).getChildCount());
        IntentForResult disclaimer = nextStarted();
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.intent.getComponent().getClassName());
        assertEquals(430, disclaimer.requestCode);

        Activity agreeing = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer.intent).setup().get();
        agreeing.findViewById(R.id.disclaimer_agree).performClick();
        assertTrue(agreeing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreeing).getResultCode());
        shadowOf(main).receiveResult(disclaimer.intent, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());

        // A second start asks no more.
        startMain(new Intent());
        assertNull(shadowOf(app()).getNextStartedActivityForResult());
    }

    @Test
    public void declinedDisclaimerClosesTheAppAndIsAskedAgain() throws Exception {
        MainAct main = startMain(new Intent()).get();
        IntentForResult disclaimer = nextStarted();

        Activity declining = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer.intent).setup().get();
        declining.findViewById(R.id.disclaimer_decline).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declining).getResultCode());
        shadowOf(main).receiveResult(disclaimer.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
        assertFalse(prefs().getBoolean("key_is_agree_Disclaimer"));

        startMain(new Intent());
        assertEquals(DisclaimerActivity.class.getName(), nextStarted().intent.getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        AppTestSupport.agreeDisclaimer();
        MainAct main = startMain(new Intent()).get();

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptAfterHalfAMinuteAndNeverAgainOnceRated() {
        AppTestSupport.agreeDisclaimer();
        MainAct main = startMain(new Intent()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GoToComment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GoToComment");

        prompt.getDialog().findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(prefs().getBoolean("KEY_IS_COMMENTED"));

        // Back from the home screen, a rated app asks no more.
        prefs().putBoolean("KEY_HIDE_GOTO_COMMENT_DLG", false);
        MainAct again = startMain(new Intent()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("GoToComment"));
    }
}
