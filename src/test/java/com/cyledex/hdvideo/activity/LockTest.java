package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.camera.CameraHelper;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.widget.LockPatternView;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The privacy lock through the app's own screens: the PIN, the pattern, and the intruder photos.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private Application app;
    private PreferenceService prefs;

    @Before
    public void startServices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServices();
        // The background check binds to its Android service.
        ShadowLooper.idleMainLooper();
        prefs = AppTestSupport.prefs();
        AppTestSupport.agreeDisclaimer();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private IntentForResult nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivityForResult();
    }

    private static Intent lockIntent(Class<?> screen, int status) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("lockstatus", status);
    }

    private static void type(PasswordLockActivity lock, String digits) {
        for (char c : digits.toCharArray()) {
            int id = c == '0' ? R.id.num_key_11 : new int[] {0, R.id.num_key_1, R.id.num_key_2, R.id.num_key_3,
                    R.id.num_key_4, R.id.num_key_5, R.id.num_key_6, R.id.num_key_7, R.id.num_key_8,
                    R.id.num_key_9}[c - '0'];
            lock.findViewById(id).performClick();
        }
    }

    private static File[] photos() {
        File[] files = CameraHelper.getImageDir().listFiles();
        return files == null ? new File[0] : files;
    }

    private static void deletePhotos() {
        for (File f : photos()) {
            f.delete();
        }
    }

    /** Draws the cells (row * 3 + column) with the finger. */
    private static void draw(LockPatternView view, int... cells) {
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = 50 + 100 * (cells[i] % 3), y = 50 + 100 * (cells[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private void setPin(String pin) {
        ActivityController<PasswordLockActivity> controller = Robolectric.buildActivity(PasswordLockActivity.class,
                lockIntent(PasswordLockActivity.class, 0)).setup();
        PasswordLockActivity set = controller.get();
        type(set, pin);
        type(set, pin);
        assertEquals(300, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        controller.pause().stop().destroy();
        // What the settings tab does with result 300.
        prefs.putInt("KEY_ADVANCED_TO_PASSWORD_LOCK_TYPE", 0);
        prefs.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", true);
    }

    @Test
    public void pinIsSetAskedAtStartAndOnReturnAndTurnedOff() throws Exception {
        setPin("1234");

        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        IntentForResult asked = nextStarted();
        assertEquals(PasswordLockActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(431, asked.requestCode);
        assertEquals(2, asked.intent.getIntExtra("lockstatus", -1));

        ActivityController<PasswordLockActivity> unlocking = Robolectric.buildActivity(PasswordLockActivity.class,
                asked.intent).setup();
        PasswordLockActivity unlock = unlocking.get();
        type(unlock, "4321");
        assertFalse(unlock.isFinishing());
        assertEquals(app.getString(R.string.soft_keyboard_input_password_error),
                ((TextView) unlock.findViewById(R.id.tip_txt_id)).getText().toString());
        type(unlock, "1234");
        assertEquals(304, shadowOf(unlock).getResultCode());
        unlocking.pause().stop().destroy();
        shadowOf(main).receiveResult(asked.intent, 304, null);
        assertFalse(prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK"));
        assertNull(nextStarted());

        // A pause while a screen of the app stays in sight asks nothing; a stay in the background does.
        controller.pause();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.resume();
        assertNull(nextStarted());
        controller.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.restart().resume();
        asked = nextStarted();
        assertEquals(PasswordLockActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(431, asked.requestCode);

        // Turning the lock off asks for the PIN.
        Intent off = lockIntent(PasswordLockActivity.class, 1);
        main.startActivityForResult(off, 7);
        nextStarted();
        PasswordLockActivity closing = Robolectric.buildActivity(PasswordLockActivity.class, off).setup().get();
        type(closing, "1234");
        assertEquals(303, shadowOf(closing).getResultCode());
        shadowOf(main).receiveResult(off, 303, null);
        assertFalse(prefs.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));
        Robolectric.buildActivity(MainAct.class).setup();
        assertNull(nextStarted());
    }

    @Test
    public void thirdWrongPinTakesAPhotoAndLocksOut() throws Exception {
        deletePhotos();
        setPin("2580");
        PasswordLockActivity unlock = Robolectric.buildActivity(PasswordLockActivity.class,
                lockIntent(PasswordLockActivity.class, 2)).setup().get();
        type(unlock, "1111");
        type(unlock, "2222");
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR"));
        assertEquals(0, photos().length);

        type(unlock, "3333");
        waitUntil(() -> prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR"));
        assertTrue(prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR"));
        assertEquals(1, photos().length);
        assertEquals(app.getString(R.string.soft_keyboard_input_password_lock),
                ((TextView) unlock.findViewById(R.id.tip_txt_id)).getText().toString());
        // Locked out: even the right PIN is not taken; only closing the app is left.
        type(unlock, "2580");
        assertFalse(unlock.isFinishing());
        unlock.findViewById(R.id.back_icon_id).performClick();
        assertEquals(302, shadowOf(unlock).getResultCode());

        // The owner's next unlock shows the photo.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        IntentForResult asked = nextStarted();
        type(Robolectric.buildActivity(PasswordLockActivity.class, asked.intent).setup().get(), "2580");
        shadowOf(main).receiveResult(asked.intent, 304, null);
        assertEquals(BlockedVisitorActivity.class.getName(), nextStarted().intent.getComponent().getClassName());
    }

    @Test
    public void patternIsCreatedAndUnlocks() throws Exception {
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
        draw(create.patternView, 0, 1, 2);
        assertEquals(CreateGesturePasswordActivity.Stage.ChoiceTooShort, create.stage);
        assertEquals(app.getString(R.string.length_not_enough), create.messageView.getText().toString());

        draw(create.patternView, 0, 1, 2, 5, 8);
        assertEquals(CreateGesturePasswordActivity.Stage.FirstChoiceValid, create.stage);
        create.rightButton.performClick();
        draw(create.patternView, 0, 1, 2, 5, 7);
        assertEquals(CreateGesturePasswordActivity.Stage.ConfirmWrong, create.stage);
        draw(create.patternView, 0, 1, 2, 5, 8);
        assertEquals(CreateGesturePasswordActivity.Stage.ChoiceConfirmed, create.stage);
        create.rightButton.performClick();
        assertEquals(300, shadowOf(create).getResultCode());
        prefs.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", true);

        // The next start asks for the pattern.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        IntentForResult asked = nextStarted();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), asked.intent.getComponent().getClassName());
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                asked.intent).setup().get();
        draw(unlock.patternView, 0, 1, 2, 5, 8);
        assertEquals(304, shadowOf(unlock).getResultCode());
        shadowOf(main).receiveResult(asked.intent, 304, null);
        assertFalse(prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK"));
    }

    @Test
    public void fiveWrongPatternsLockOutWithCountdown() throws Exception {
        deletePhotos();
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
        draw(create.patternView, 6, 7, 8, 5);
        create.rightButton.performClick();
        draw(create.patternView, 6, 7, 8, 5);
        create.rightButton.performClick();
        prefs.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", true);

        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                lockIntent(UnlockGesturePasswordActivity.class, 2)).setup().get();
        // Too short does not count as a try.
        draw(unlock.patternView, 0, 1);
        assertEquals(0, unlock.attempts);
        for (int i = 0; i < 5; i++) {
            draw(unlock.patternView, 0, 1, 2, 5);
        }
        assertEquals(5, unlock.attempts);
        waitUntil(() -> prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR"));
        assertEquals(1, photos().length);
        assertEquals(UnlockGesturePasswordActivity.LockStage.RestApp, unlock.stage);

        // Locked out: no drawing counts during the countdown shown on the button.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        draw(unlock.patternView, 6, 7, 8, 5);
        assertFalse(unlock.isFinishing());
        assertTrue(Integer.parseInt(unlock.backButton.getText().toString()) > 0);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(UnlockGesturePasswordActivity.LockStage.CloseApp, unlock.stage);
        assertEquals(0, unlock.attempts);

        // Backing out after a lockout closes the app and keeps the lock on.
        unlock.backButton.performClick();
        assertEquals(302, shadowOf(unlock).getResultCode());
    }

    @Test
    public void photosPageOpenDeleteAndClear() throws Exception {
        deletePhotos();
        File dir = CameraHelper.getImageDir();
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "100" + i + ".jpg"));
            out.write(new byte[] {1, 2, 3});
            out.close();
        }
        prefs.putBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR", true);
        BlockedVisitorActivity visitors = Robolectric.buildActivity(BlockedVisitorActivity.class).setup().get();
        waitUntil(() -> visitors.pagerAdapter != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(prefs.getBoolean("KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR"));
        assertEquals(3, visitors.pagerAdapter.getCount());
        assertEquals(3, visitors.indicatorViews.size());

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) visitors.findViewById(R.id.visitor_pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, visitors.currentPage);

        View page = visitors.pageViews.get(visitors.pageViews.size() - 1);
        for (View v : visitors.pageViews) {
            if (Integer.valueOf(1).equals(v.findViewById(R.id.visitor_image).getTag())) {
                page = v;
            }
        }
        page.findViewById(R.id.visitor_image).performClick();
        IntentForResult shown = shadowOf(visitors).getNextStartedActivityForResult();
        assertEquals(ImageShower.class.getName(), shown.intent.getComponent().getClassName());
        assertEquals(visitors.imageUrls.get(1), shown.intent.getStringExtra("image_path"));

        page.findViewById(R.id.visitor_delete).performClick();
        assertEquals(2, dir.listFiles().length);
        assertEquals(2, visitors.pagerAdapter.getCount());
        assertEquals(2, visitors.indicatorViews.size());

        visitors.findViewById(R.id.visitor_clear_all).performClick();
        assertEquals(305, shadowOf(visitors).getResultCode());
        assertEquals(0, dir.listFiles().length);
    }
}
