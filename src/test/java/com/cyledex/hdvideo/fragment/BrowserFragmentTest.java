package com.cyledex.hdvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.AddTopSiteActivity;
import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.activity.LandAddTopSiteActivity;
import com.cyledex.hdvideo.activity.LandPopupTopSiteSettingDialog;
import com.cyledex.hdvideo.activity.LandWebViewPopupActivity;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.PopupTopSiteSettingDialog;
import com.cyledex.hdvideo.activity.SplashAct;
import com.cyledex.hdvideo.activity.WebViewDownLoadSaveActivity;
import com.cyledex.hdvideo.activity.WebViewPopupActivity;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.camera.BrowserTouchHandler;
import com.cyledex.hdvideo.config.Analytics;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.widget.EditTextExt;
import com.cyledex.hdvideo.widget.MultiBrowserController;
import com.cyledex.hdvideo.widget.NetPowerWebView;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private MainAct main;

    @After
    public void resetStatics() throws Exception {
        MainAct.bottomBar = null;
        Field instance = ServiceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the app from its launcher; the main screen opens on the browser tab. */
    static MainAct startMain() throws Exception {
        // Robolectric creates no bound service by itself: build each one and hand out its binder.
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            Intent intent = new Intent().setClassName(app, info.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, info.name), service.onBind(intent));
        }
        Robolectric.buildActivity(SplashAct.class).setup();
        long end = System.currentTimeMillis() + 10000;
        Intent toMain = null;
        while (toMain == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        MainAct main = Robolectric.buildActivity(MainAct.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MultiBrowserController browser() {
        return NetPowerWebView.getBrowserController();
    }

    private static Object service(String name) {
        return ServiceLocator.getInstance().getService(name);
    }

    /** Types text into a search-bar box of the current tab and presses the keyboard's go key. */
    private WebView submit(int boxId, String text) {
        EditTextExt box = (EditTextExt) main.findViewById(boxId);
        box.setText(text);
        ((TextView) box.findViewById(R.id.edit_id)).onEditorAction(EditorInfo.IME_ACTION_GO);
        return browser().getPlayer().getWebView();
    }

    /** The page client's events of a load (WebView loads nothing under Robolectric). */
    private static void finish(WebView page, String url) {
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<String> urls(List<HistoryRecord> records) {
        List<String> urls = new ArrayList<String>();
        for (HistoryRecord r : records == null ? new ArrayList<HistoryRecord>() : records) {
            urls.add(r.getUrl());
        }
        return urls;
    }

    @Test
    public void typedAddressLoadsAndIsKeptInHistoryAndASearchTermBecomesASearchAddress() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "127.0.0.1:8080/page.html");
        assertEquals("http://127.0.0.1:8080/page.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(main.findViewById(R.id.gride).isShown());
        finish(page, "http://127.0.0.1:8080/page.html");
        HistoryAndFavoriteService dao = (HistoryAndFavoriteService) service("HISTORY_AND_FAVORITE_SERVICE");
        assertTrue(urls(dao.queryHistory(today())).contains("http://127.0.0.1:8080/page.html"));

        page = submit(R.id.search_google, "cute cats");
        assertEquals("https://www.google.com.au/?gws_rd=ssl#q=cute+cats", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void addressRules() throws Exception {
        main = startMain();
        assertEquals("http://www.example.org", shadowOf(submit(R.id.search_google, "www.example.org")).getLastLoadedUrl());
        // Dotted digits are an address, with http:// added once.
        assertEquals("http://1234.5", shadowOf(submit(R.id.search_google, "1234.5")).getLastLoadedUrl());
        // The address box completes a bare name.
        assertEquals("http://localhost.COM", shadowOf(submit(R.id.search_address, "localhost")).getLastLoadedUrl());
    }

    @Test
    public void aKeyboardActionOffTheListLeavesTheBoxesAlone() throws Exception {
        main = startMain();
        for (int boxId : new int[] {R.id.search_address, R.id.search_google}) {
            EditTextExt box = (EditTextExt) main.findViewById(boxId);
            box.setText("www.example.org");
            // Such an action comes with no key event.
            ((TextView) box.findViewById(R.id.edit_id)).onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
            assertNull(browser().getPlayer().getWebView());
        }
    }

    @Test
    public void secretBrowsingKeepsNoHistory() throws Exception {
        main = startMain();
        Analytics.setSecretBrowser(true);
        WebView page = submit(R.id.search_address, "http://127.0.0.1/secret");
        finish(page, "http://127.0.0.1/secret");
        HistoryAndFavoriteService dao = (HistoryAndFavoriteService) service("HISTORY_AND_FAVORITE_SERVICE");
        assertFalse(urls(dao.queryHistory(today())).contains("http://127.0.0.1/secret"));
    }

    @Test
    public void tabsOpenSwitchAndCloseButTheLastStays() throws Exception {
        main = startMain();
        LinearLayout strip = (LinearLayout) main.findViewById(R.id.tab_list_panel);
        BaseBrowserTab first = browser().getPlayer();
        click(main, R.id.addnewtab);
        assertEquals(2, strip.getChildCount());
        BaseBrowserTab second = browser().getPlayer();
        assertNotSame(first, second);

        strip.getChildAt(0).performClick();
        assertSame(first, browser().getPlayer());
        strip.getChildAt(0).findViewById(R.id.delete1).performClick();
        assertEquals(1, strip.getChildCount());
        assertSame(second, browser().getPlayer());
        strip.getChildAt(0).findViewById(R.id.delete1).performClick();
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void toolbarBackForwardAndFullscreen() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "http://127.0.0.1/a");
        finish(page, "http://127.0.0.1/a");
        shadowOf(page).setCanGoBack(false);

        click(main, R.id.backidll);
        assertTrue(main.findViewById(R.id.gride).isShown());
        assertTrue(main.findViewById(R.id.nextid).isEnabled());
        click(main, R.id.nextidll);
        assertTrue(page.isShown());

        click(main, R.id.fullwebviewll);
        assertEquals(View.GONE, MainAct.bottomBar.getVisibility());
        click(main, R.id.fullwebviewll);
        assertEquals(View.VISIBLE, MainAct.bottomBar.getVisibility());
    }

    @Test
    @Config(qualifiers = "w900dp-h500dp-land")
    public void wideScreenToolbarWithHomeAndItsPopups() throws Exception {
        main = startMain();
        // The tab's own toolbar takes the place of the bottom bar.
        assertFalse(main.findViewById(R.id.bottombarid).isShown());
        View bar = main.findViewById(R.id.m_content_frame);
        WebView page = submit(R.id.search_address, "http://127.0.0.1/a");
        finish(page, "http://127.0.0.1/a");
        // A video on the page lights the toolbar's download button, which lists it.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "http://127.0.0.1/a", "TAGSTRING#http://127.0.0.1/v1.mp4",
                new JsResult(r -> { }));
        for (int i = 0; i < 20 && !bar.findViewById(R.id.downloadvideo).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(bar.findViewById(R.id.downloadvideo).isEnabled());
        bar.findViewById(R.id.downloadvideo).clearAnimation();
        tap(bar, R.id.downloadvideoll);
        nextStarted(DownloadVideoUrlActivity.class);
        shadowOf(page).setCanGoBack(false);
        tap(bar, R.id.backidll);
        assertTrue(main.findViewById(R.id.gride).isShown());
        tap(bar, R.id.nextidll);
        assertTrue(page.isShown());
        tap(bar, R.id.gotohomell);
        assertTrue(main.findViewById(R.id.gride).isShown());
        tap(bar, R.id.fullwebviewll);
        assertEquals(View.GONE, MainAct.bottomBar.getVisibility());
        tap(bar, R.id.fullwebviewll);
        assertEquals(View.VISIBLE, MainAct.bottomBar.getVisibility());

        // The top-site menu and its add form, in their wide forms.
        tap(bar, R.id.addtopsitell);
        Activity menu = Robolectric.buildActivity(LandPopupTopSiteSettingDialog.class,
                nextStarted(LandPopupTopSiteSettingDialog.class)).setup().get();
        click(menu, R.id.exitBtn0);
        Intent form = shadowOf(menu).getNextStartedActivity();
        assertEquals(LandAddTopSiteActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(addTopSite(LandAddTopSiteActivity.class, "http://127.0.0.1/site", "Local"));
        assertEquals(2, ((GridView) main.findViewById(R.id.gride)).getAdapter().getCount());

        // A long-pressed link opens the wide link menu, whose entry opens the link in a new tab.
        MotionEvent press = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 20, 0);
        Bundle link = new Bundle();
        link.putString("url", "http://127.0.0.1/video.html");
        Message href = new Message();
        href.setData(link);
        page = submit(R.id.search_address, "http://127.0.0.1/links.html");
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        new BrowserTouchHandler(browser(), press).handleMessage(href);
        Intent linkMenu = nextStarted(LandWebViewPopupActivity.class);
        click(Robolectric.buildActivity(LandWebViewPopupActivity.class, linkMenu).setup().get(), R.id.Btn1);
        assertEquals("http://127.0.0.1/video.html", shadowOf(browser().getPlayer().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void topSiteIsAddedRefusedForABadAddressAndDeletedInEditMode() throws Exception {
        main = startMain();
        GridView grid = (GridView) main.findViewById(R.id.gride);
        assertEquals(1, grid.getAdapter().getCount());
        // The last tile adds a site.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ActivityController<AddTopSiteActivity> addScreen = Robolectric.buildActivity(AddTopSiteActivity.class,
                nextStarted(AddTopSiteActivity.class)).setup();
        ((TextView) addScreen.get().findViewById(R.id.favorite_url)).setText("not an address");
        click(addScreen.get(), R.id.top_right);
        // The refusal is still shown after a rotation.
        AddTopSiteActivity add = addScreen.recreate().get();
        assertNotNull(add.getSupportFragmentManager().findFragmentByTag("homepageurl"));
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.favorite_name)).setText("Local");
        ((TextView) add.findViewById(R.id.favorite_url)).setText("http://127.0.0.1/site");
        click(add, R.id.top_right);
        assertTrue(add.isFinishing());
        assertEquals(2, grid.getAdapter().getCount());

        click(main, R.id.edit_able_id);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(1, grid.getAdapter().getCount());
        List<HistoryRecord> left = ((HistoryAndFavoriteService) service("HISTORY_AND_FAVORITE_SERVICE")).getTopSites();
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void topSiteMenuSetsTheHomePageAndSecretBrowsing() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "http://127.0.0.1/home");
        click(main, R.id.addtopsitell);
        Intent menu = nextStarted(PopupTopSiteSettingDialog.class);
        assertEquals("have_topsite", menu.getStringExtra("not_add_topsite_title"));
        PopupTopSiteSettingDialog dialog = Robolectric.buildActivity(PopupTopSiteSettingDialog.class, menu).setup().get();
        click(dialog, R.id.exitBtn1);
        assertEquals("http://127.0.0.1/home", Analytics.getStartPageUrl());
        assertEquals(1, Analytics.getStartPageType());

        dialog = Robolectric.buildActivity(PopupTopSiteSettingDialog.class, menu).setup().get();
        click(dialog, R.id.exitBtn2);
        assertTrue(Analytics.isSecretBrowser());
    }

    @Test
    public void suggestionsComeFromHistory() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "http://127.0.0.1/kittens.html");
        finish(page, "http://127.0.0.1/kittens.html");
        EditTextExt box = (EditTextExt) main.findViewById(R.id.search_address);
        android.widget.AutoCompleteTextView edit = (android.widget.AutoCompleteTextView) box.findViewById(R.id.edit_id);
        ((android.widget.Filterable) edit.getAdapter()).getFilter().filter("kittens");
        long end = System.currentTimeMillis() + 5000;
        while (edit.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, edit.getAdapter().getCount());
    }

    @Test
    public void longPressedLinkOpensTheMenuAndEachEntryDoesItsJob() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "http://127.0.0.1/links.html");
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, null));
        // The page reports the link under the long press to the touch handler.
        MotionEvent press = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 20, 0);
        Bundle link = new Bundle();
        link.putString("url", "http://127.0.0.1/video.html");
        Message href = new Message();
        href.setData(link);
        new BrowserTouchHandler(browser(), press).handleMessage(href);
        Intent menu = nextStarted(WebViewPopupActivity.class);
        assertEquals("http://127.0.0.1/video.html", menu.getStringExtra("url"));

        LinearLayout strip = (LinearLayout) main.findViewById(R.id.tab_list_panel);
        BaseBrowserTab current = browser().getPlayer();
        click(Robolectric.buildActivity(WebViewPopupActivity.class, menu).setup().get(), R.id.Btn2);
        assertEquals(2, strip.getChildCount());
        assertSame(current, browser().getPlayer());
        click(Robolectric.buildActivity(WebViewPopupActivity.class, menu).setup().get(), R.id.Btn1);
        assertEquals(3, strip.getChildCount());
        assertEquals("http://127.0.0.1/video.html", shadowOf(browser().getPlayer().getWebView()).getLastLoadedUrl());
        click(Robolectric.buildActivity(WebViewPopupActivity.class, menu).setup().get(), R.id.Btn0);
        assertEquals(3, strip.getChildCount());
        click(Robolectric.buildActivity(WebViewPopupActivity.class, menu).setup().get(), R.id.Btn6);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/video.html", clip.getText().toString());

        WebViewPopupActivity popup = Robolectric.buildActivity(WebViewPopupActivity.class, menu).setup().get();
        click(popup, R.id.Btn5);
        Intent save = shadowOf(popup).getNextStartedActivity();
        WebViewDownLoadSaveActivity saver = Robolectric.buildActivity(WebViewDownLoadSaveActivity.class, save).setup().get();
        ((EditTextExt) saver.findViewById(R.id.favorite_add_folder)).setText("clip.mp4");
        click(saver, R.id.top_right);
        DownloadService downloads = (DownloadService) service("HDVIDEO_DOWNLOAD_SERVICE");
        assertEquals("clip.mp4", downloads.getDownloads().get(0).getChannelTitle());
    }

    @Test
    public void videoOnAPageLightsTheDownloadButtonAndTheChosenOnesAreDownloaded() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "http://127.0.0.1/videos.html");
        finish(page, "http://127.0.0.1/videos.html");
        // The injected script reports each video through an alert.
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "http://127.0.0.1/videos.html",
                "TAGSTRING#http://127.0.0.1/v1.mp4", result));
        shadowOf(page).getWebChromeClient().onJsAlert(page, "http://127.0.0.1/videos.html",
                "TAGSTRING#http://127.0.0.1/v2.mp4", result);
        // The page's own alert is answered, so its script goes on.
        boolean[] answered = new boolean[1];
        shadowOf(page).getWebChromeClient().onJsAlert(page, "http://127.0.0.1/videos.html", "Hello",
                new JsResult(r -> answered[0] = true));
        assertTrue(answered[0]);
        // The button lights up 100 ms later (then bounces until used, which idling would replay).
        for (int i = 0; i < 20 && !main.findViewById(R.id.downloadvideo).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(main.findViewById(R.id.downloadvideo).isEnabled());
        // The button bounces until it is used; the host's looper would replay it for ever.
        main.findViewById(R.id.downloadvideo).clearAnimation();

        click(main, R.id.downloadvideoll);
        DownloadVideoUrlActivity list = Robolectric.buildActivity(DownloadVideoUrlActivity.class,
                nextStarted(DownloadVideoUrlActivity.class)).setup().get();
        View dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("video_format")).getView();
        ListView videos = (ListView) dialog.findViewById(R.id.video_list);
        assertEquals(2, videos.getAdapter().getCount());
        videos.getAdapter().getView(1, null, videos).performClick();
        dialog.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadService downloads = (DownloadService) service("HDVIDEO_DOWNLOAD_SERVICE");
        assertEquals(1, downloads.getDownloads().size());
        assertEquals("http://127.0.0.1/v2.mp4", downloads.getDownloads().get(0).getPrimaryLink().getUrl());
        assertTrue(list.isFinishing());
    }

    @Test
    public void youtubePageShowsTheTipOnce() throws Exception {
        main = startMain();
        WebView page = submit(R.id.search_address, "https://m.youtube.com/watch?v=abc");
        finish(page, "https://m.youtube.com/watch?v=abc");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_positive).performClick();
        assertTrue(((PreferenceService) service("PREFERENCE_SERVICE")).getBoolean("record_youtube_tip"));
        finish(page, "https://m.youtube.com/watch?v=abc");
        assertFalse(tip.isShowing());
    }

    private static boolean addTopSite(Class<? extends Activity> form, String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("add_url_title", name);
        Activity add = Robolectric.buildActivity(form, intent).setup().get();
        ((TextView) add.findViewById(R.id.favorite_url)).setText(url);
        click(add, R.id.top_right);
        return add.isFinishing();
    }
}
