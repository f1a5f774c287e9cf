package com.cyledex.hdvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyledex.core.PlayerFactory;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.PasswordLockActivity;
import com.cyledex.hdvideo.activity.SetConfigActivity;
import com.cyledex.hdvideo.config.Analytics;
import com.cyledex.hdvideo.widget.NetPowerWebView;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings tab as the bottom bar opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private Application app;
    private PreferenceService prefs;
    private MainAct main;

    @Before
    public void startServices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServices();
        prefs = AppTestSupport.prefs();
        AppTestSupport.agreeDisclaimer();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private SettingsFragment openTab() {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.btn_item_settings).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(settings.isVisible());
        return settings;
    }

    private IntentForResult nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivityForResult();
    }

    private static boolean submitHomePage(SettingsFragment settings, String url) {
        settings.homePageEdit.setText(url);
        ((TextView) settings.homePageEdit.findViewById(R.id.edit_id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        DialogFragment fail = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("homepageurl");
        if (fail != null) {
            fail.dismiss();
            settings.getChildFragmentManager().executePendingTransactions();
            return false;
        }
        return true;
    }

    @Test
    public void settingsChangeAndSurviveARestart() {
        SettingsFragment settings = openTab();
        assertEquals(View.GONE, settings.adView.getVisibility());

        settings.rootView.findViewById(R.id.memory_play_toggle).performClick();
        assertTrue(prefs.getBoolean("key_memory_play"));

        settings.rootView.findViewById(R.id.back_play_row).performClick();
        ShadowLooper.idleMainLooper();
        Dialog backplay = ShadowDialog.getLatestDialog();
        backplay.findViewById(R.id.rb_play).performClick();
        assertEquals(2, prefs.getInt("key_back_play"));
        // What the player asks on leaving it, and whether it resumes where it stopped.
        PlayerFactory.PlayerHost player = (PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer();
        assertEquals(2, player.getBackPlayMode());
        assertTrue(player.isMemoryPlayEnabled());
        assertEquals(app.getString(R.string.setting_backplay_play),
                ((TextView) settings.rootView.findViewById(R.id.back_play_label)).getText().toString());

        assertFalse(submitHomePage(settings, "not a page"));
        assertNull(prefs.getString("KEY_HOME_PAGE"));
        assertTrue(submitHomePage(settings, "http://example.com/"));
        assertEquals(1, Analytics.getStartPageType());
        assertEquals("http://example.com/", Analytics.getStartPageUrl());
        main.findViewById(R.id.addnewtab).performClick();
        assertEquals("http://example.com/", shadowOf(NetPowerWebView.getBrowserController().getPlayer().getWebView()).getLastLoadedUrl());

        SettingsFragment again = openTab();
        assertTrue(again.rootView.findViewById(R.id.memory_play_toggle).isSelected());
        assertEquals(app.getString(R.string.setting_backplay_play),
                ((TextView) again.rootView.findViewById(R.id.back_play_label)).getText().toString());
        assertEquals("http://example.com/", again.homePageEdit.getText());

        again.rootView.findViewById(R.id.user_agent_row).performClick();
        assertEquals(SetConfigActivity.class.getName(), nextStarted().intent.getComponent().getClassName());
    }

    @Test
    public void lockSwitchSetsAPinAndTurnsTheLockOff() {
        SettingsFragment settings = openTab();
        settings.advancePressLockSwitch.performClick();
        Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.btn_positive).performClick();
        IntentForResult setup = nextStarted();
        assertEquals(PasswordLockActivity.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals(0, setup.intent.getIntExtra("lockstatus", -1));
        shadowOf(main).receiveResult(setup.intent, 300, null);
        assertTrue(prefs.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));

        // Off asks for the PIN; a cancel keeps the lock on.
        settings.advancePressLockSwitch.performClick();
        IntentForResult close = nextStarted();
        assertEquals(1, close.intent.getIntExtra("lockstatus", -1));
        shadowOf(main).receiveResult(close.intent, 301, null);
        assertTrue(settings.advancePressLockSwitch.isChecked());
        assertTrue(prefs.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));

        settings.advancePressLockSwitch.performClick();
        close = nextStarted();
        shadowOf(main).receiveResult(close.intent, 303, null);
        assertFalse(settings.advancePressLockSwitch.isChecked());
        assertFalse(prefs.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));

        // A setup given up leaves the lock off and the switch unticked.
        settings.advancePressLockSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        setup = nextStarted();
        assertNotNull(setup);
        shadowOf(main).receiveResult(setup.intent, 301, null);
        assertFalse(settings.advancePressLockSwitch.isChecked());
        assertFalse(prefs.getBoolean("KEY_ADVANCED_PASSWORD_LOCK"));
    }

    @Test
    public void homePageAddressCheck() {
        SettingsFragment settings = openTab();
        assertTrue(submitHomePage(settings, "about:blank"));
        assertTrue(submitHomePage(settings, "192.168.0.1"));
        assertFalse(submitHomePage(settings, "1.2"));
        assertFalse(submitHomePage(settings, "www.example.com"));
        // An action off the list comes with no key event and saves nothing.
        ((TextView) settings.homePageEdit.findViewById(R.id.edit_id)).onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
        assertEquals("192.168.0.1", prefs.getString("KEY_HOME_PAGE"));
    }
}
