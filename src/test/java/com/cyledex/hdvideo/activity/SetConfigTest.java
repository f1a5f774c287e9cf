package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.config.Analytics;
import com.cyledex.hdvideo.widget.NetPowerWebView;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The user-agent list: add (empty fields refused), pick, delete in edit mode, detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SetConfigTest {

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** Fills the add screen and submits; returns the error dialog's message, or null if it went through. */
    private static String submit(AddToProxyActivity add, String title, String content) {
        add.titleEdit.setText(title);
        ((EditText) add.findViewById(R.id.proxy_content)).setText(content);
        add.findViewById(R.id.top_right).performClick();
        add.getSupportFragmentManager().executePendingTransactions();
        DialogFragment error = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DisguiTipDialog");
        if (error == null || !error.isAdded()) {
            return null;
        }
        Dialog dialog = error.getDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
        dialog.findViewById(R.id.btn_positive).performClick();
        error.dismiss();
        add.getSupportFragmentManager().executePendingTransactions();
        return message;
    }

    private static void add(SetConfigActivity list, String title, String content) {
        list.findViewById(R.id.add_proxy).performClick();
        IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddToProxyActivity.class.getName(), asked.intent.getComponent().getClassName());
        AddToProxyActivity add = Robolectric.buildActivity(AddToProxyActivity.class, asked.intent).setup().get();
        assertNull(submit(add, title, content));
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void userAgentsAreAddedPickedDeletedAndShown() throws Exception {
        AppTestSupport.startServices();
        AppTestSupport.agreeDisclaimer();
        // The browser opens on a page, so its tab shows the WebView whose agent is checked.
        AppTestSupport.prefs().putString("KEY_HOME_PAGE", "http://127.0.0.1/");
        Robolectric.buildActivity(MainAct.class).setup();
        SetConfigActivity list = Robolectric.buildActivity(SetConfigActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.config_list);
        assertEquals(1, rows.getAdapter().getCount());

        // A cancelled add returns code 0 too, without data: nothing is added.
        list.findViewById(R.id.add_proxy).performClick();
        IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(asked.intent, 0, null);
        assertEquals(1, rows.getAdapter().getCount());

        add(list, "Desk", "Mozilla/5.0 (X11; Linux x86_64)");
        add(list, "Phone", "Mozilla/5.0 (Linux; Android 14)");
        assertEquals(3, rows.getAdapter().getCount());

        rows.performItemClick(null, 2, 2);
        assertEquals("Mozilla/5.0 (Linux; Android 14)", Analytics.getUserAgent());
        assertEquals("Mozilla/5.0 (Linux; Android 14)", NetPowerWebView.getBrowserController().getPlayer().getWebView().getSettings().getUserAgentString());

        // Kept across screens: a new list shows the same rows.
        list = Robolectric.buildActivity(SetConfigActivity.class).setup().get();
        rows = (ListView) list.findViewById(R.id.config_list);
        assertEquals(3, rows.getAdapter().getCount());

        list.findViewById(R.id.top_right).performClick();
        assertTrue(list.settingAdapter.isDeleteMode());
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.delete_start_icon).performClick();
        rows.getChildAt(1).findViewById(100).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.setting_config_double_line_icon).performClick();
        IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ProxyDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        ProxyDetailActivity shown = Robolectric.buildActivity(ProxyDetailActivity.class, detail.intent).setup().get();
        assertEquals("Phone", ((TextView) shown.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("Mozilla/5.0 (Linux; Android 14)", Analytics.getUserAgent());
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirMessages() {
        AddToProxyActivity add = Robolectric.buildActivity(AddToProxyActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setting_user_proxy_null),
                submit(add, "", "agent"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setting_user_proxy_value__null),
                submit(add, "name", ""));
        assertFalse(add.isFinishing());
        assertNull(submit(add, "name", "agent"));
        Intent result = shadowOf(add).getResultIntent();
        assertNotNull(result);
        assertEquals("name", result.getStringExtra("title"));
        assertEquals("agent", result.getStringExtra("content"));
    }

    @Test
    public void anErrorMessageSurvivesRotation() {
        ActivityController<AddToProxyActivity> screen = Robolectric.buildActivity(AddToProxyActivity.class).setup();
        screen.get().titleEdit.setText("name");
        screen.get().findViewById(R.id.top_right).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        AddToProxyActivity add = screen.recreate().get();
        DialogFragment error = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DisguiTipDialog");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setting_user_proxy_value__null),
                ((TextView) error.getDialog().findViewById(R.id.tv_message)).getText().toString());
    }
}
