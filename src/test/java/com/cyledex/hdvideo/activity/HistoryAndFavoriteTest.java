package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.widget.EditTextExt;
import com.cyledex.hdvideo.widget.NetPowerWebView;
import com.freevideo.browser.hdvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.util.List;

/** Bookmarks and history (jobs 14 and 15), from the screens the browser opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndFavoriteTest {
    private static final String PAGE = "http://127.0.0.1:9/page.html";
    private HistoryAndFavoriteService dao;

    @Before
    public void startServices() throws Exception {
        AppTestSupport.startServices();
        dao = AppTestSupport.service("HISTORY_AND_FAVORITE_SERVICE");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private void visit(String url, String day) {
        HistoryRecord visit = new HistoryRecord();
        visit.setUrl(url);
        visit.setTitle(url);
        visit.setDate(day);
        if (dao.countRecord(visit) == 0) {
            dao.addHistory(visit);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static IntentForResult started(Activity from) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(next);
        return next;
    }

    /** The next screen of the given type that was asked for (the others before it are passed over). */
    private static IntentForResult started(Activity from, Class<?> type) {
        IntentForResult next;
        do {
            next = started(from);
        } while (!type.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** The current tab's page. */
    private static WebView page() {
        return NetPowerWebView.getBrowserController().getPlayer().getWebView();
    }

    /** The app from its launcher, its browser tab showing PAGE (WebView loads nothing here: its events are sent). */
    private static MainAct startOnPage() throws Exception {
        AppTestSupport.agreeDisclaimer();
        Robolectric.buildActivity(SplashAct.class).setup();
        final Intent[] toMain = {null};
        AppTestSupport.waitUntil(() -> (toMain[0] = AppTestSupport.nextActivity()) != null);
        MainAct main = Robolectric.buildActivity(MainAct.class, toMain[0]).setup().get();
        AppTestSupport.idle();
        EditTextExt box = (EditTextExt) main.findViewById(R.id.search_address);
        box.setText(PAGE);
        ((TextView) box.findViewById(R.id.edit_id)).onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView page = page();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Local page");
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        shadowOf(page).pushEntryToHistory(PAGE);
        AppTestSupport.idle();
        return main;
    }

    /** The rows the screen's list shows. */
    @SuppressWarnings("unchecked")
    private static List<DownloadInfo> rows(Activity screen) {
        try {
            Field items = screen.getClass().getDeclaredField("items");
            items.setAccessible(true);
            return (List<DownloadInfo>) items.get(screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void tapRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.history_list);
        list.performItemClick(null, position, position);
    }

    /** In edit mode, the row's delete control and then its delete button. */
    private static void deleteRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.history_list);
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.delete_start_icon).performClick();
        row.findViewById(R.id.delete_end_icon).performClick();
    }

    @Test
    public void fromTheBrowserThePageIsBookmarkedAndAVisitedPageOpensAgain() throws Exception {
        MainAct main = startOnPage();
        // The add-favourite button: the editor comes with the page's title and address.
        main.findViewById(R.id.leftimg_id).performClick();
        ModifyFavoriteActivity editor = open(ModifyFavoriteActivity.class, started(main, ModifyFavoriteActivity.class).intent);
        editor.findViewById(R.id.top_right).performClick();
        assertTrue(editor.isFinishing());
        HistoryRecord saved = dao.queryFavorites("0").get(0);
        assertEquals("Local page", saved.getName());
        assertEquals(PAGE, saved.getUrl());

        // The history button: history, today, the page, which opens in a new tab; the screens close.
        main.findViewById(R.id.goto_fav_button).performClick();
        IntentForResult toRoot = started(main, HistoryAndFavoriteActivity.class);
        assertEquals(402, toRoot.requestCode);
        Activity root = open(HistoryAndFavoriteActivity.class, toRoot.intent);
        tapRow(root, 1);
        HistoryActivity days = open(HistoryActivity.class, started(root).intent);
        tapRow(days, 0);
        HistoryActivity pages = open(HistoryActivity.class, started(days).intent);
        WebView before = page();
        tapRow(pages, 0);
        assertNotSame(before, page());
        assertEquals(PAGE, shadowOf(page()).getLastLoadedUrl());
        assertTrue(root.isFinishing() && days.isFinishing() && pages.isFinishing());
        assertFalse(main.isFinishing());

        // The bookmark opens the same way.
        root = open(HistoryAndFavoriteActivity.class, toRoot.intent);
        before = page();
        tapRow(root, 3);
        assertNotSame(before, page());
        assertEquals(PAGE, shadowOf(page()).getLastLoadedUrl());
        assertTrue(root.isFinishing());
    }

    @Test
    public void historyIsGroupedByDayOpenedDeletedAndCleared() {
        visit("http://127.0.0.1:9/a/1", "2026-12-15");
        visit("http://127.0.0.1:9/a/1", "2026-12-15");
        visit("http://127.0.0.1:9/a/2", "2026-12-15");
        visit("http://127.0.0.1:9/b/", "2026-12-16");
        visit("http://127.0.0.1:9/c/", "2026-12-16");

        Activity root = open(HistoryAndFavoriteActivity.class, new Intent());
        tapRow(root, 1);
        IntentForResult toDays = started(root);
        HistoryActivity days = open(HistoryActivity.class, toDays.intent);
        assertEquals(2, rows(days).size());
        assertEquals("2026-12-15", rows(days).get(0).getPath());

        tapRow(days, 0);
        IntentForResult toPages = started(days);
        assertEquals(days.defaultType, toPages.requestCode);
        HistoryActivity pages = open(HistoryActivity.class, toPages.intent);
        assertEquals(2, rows(pages).size());
        assertEquals("http://127.0.0.1:9/a/1", rows(pages).get(0).getDuration());

        // All pages of the day are deleted; going back refreshes the day list.
        pages.findViewById(R.id.top_right).performClick();
        pages.findViewById(R.id.bottom_left).performClick();
        assertEquals(0, rows(pages).size());
        pages.findViewById(R.id.top_left).performClick();
        assertEquals(pages.resultRefreshCode, shadowOf(pages).getResultCode());
        shadowOf(days).receiveResult(toPages.intent, pages.resultRefreshCode, null);
        assertEquals(1, rows(days).size());

        // One page of the other day goes by its row's delete button.
        tapRow(days, 0);
        HistoryActivity other = open(HistoryActivity.class, started(days).intent);
        other.findViewById(R.id.top_right).performClick();
        deleteRow(other, 0);
        assertEquals(1, rows(other).size());
        assertEquals(1, dao.queryHistory("2026-12-16").size());

        days.findViewById(R.id.top_right).performClick();
        days.findViewById(R.id.bottom_left).performClick();
        assertEquals(0, rows(days).size());
        assertNull(dao.getAllRecords());
    }

    @Test
    public void favoritesFoldersEditMoveAndRecursiveDelete() {
        Activity root = open(HistoryAndFavoriteActivity.class, new Intent());
        root.findViewById(R.id.top_right).performClick();
        root.findViewById(R.id.bottom_right).performClick();
        IntentForResult toFolder = started(root);
        ModifyFavoriteActivity folderEditor = open(ModifyFavoriteActivity.class, toFolder.intent);
        ((EditTextExt) folderEditor.findViewById(R.id.favorite_add_folder)).setText("News");
        folderEditor.findViewById(R.id.top_right).performClick();
        assertEquals(1033, shadowOf(folderEditor).getResultCode());
        shadowOf(root).receiveResult(toFolder.intent, 1033, null);
        assertEquals(4, rows(root).size());
        DownloadInfo folder = rows(root).get(3);
        assertEquals("News", folder.getChannel());
        assertEquals(1, folder.getSize());

        // The page from the browser: an empty name and a bad address are refused with a dialog.
        Intent fromBrowser = new Intent(RuntimeEnvironment.getApplication(), ModifyFavoriteActivity.class);
        fromBrowser.putExtra("type", "addsub_three_line");
        fromBrowser.putExtra("parentid", "0");
        fromBrowser.putExtra("edit_title", "");
        fromBrowser.putExtra("edit_url", "http://news.example/today");
        ModifyFavoriteActivity editor = open(ModifyFavoriteActivity.class, fromBrowser);
        editor.findViewById(R.id.top_right).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("homepageurl"));
        assertTrue(!editor.isFinishing());
        ((EditTextExt) editor.findViewById(R.id.three_favorite_up_edit)).setText("Today");
        ((EditTextExt) editor.findViewById(R.id.three_favorite_middle_edit)).setText("news today");
        editor.findViewById(R.id.top_right).performClick();
        assertTrue(!editor.isFinishing());
        ((EditTextExt) editor.findViewById(R.id.three_favorite_middle_edit)).setText("http://news.example/today");

        // The folder picker: root, then the folder, whose done button chooses it.
        editor.findViewById(R.id.three_favorite_down_btn).performClick();
        IntentForResult toPicker = started(editor);
        AddFavoriteActivity picker = open(AddFavoriteActivity.class, toPicker.intent);
        tapRow(picker, 0);
        IntentForResult toPicked = started(picker);
        FavoriteActivity picked = open(FavoriteActivity.class, toPicked.intent);
        picked.findViewById(R.id.top_right).performClick();
        assertEquals(1000, shadowOf(picked).getResultCode());
        Intent choice = shadowOf(picked).getResultIntent();
        shadowOf(picker).receiveResult(toPicked.intent, 1000, choice);
        assertEquals(1000, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(toPicker.intent, 1000, shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.top_right).performClick();
        assertEquals(1032, shadowOf(editor).getResultCode());

        List<HistoryRecord> inFolder = dao.queryFavorites(folder.getId());
        assertEquals(1, inFolder.size());
        assertEquals("Today", inFolder.get(0).getName());
        assertEquals("http://news.example/today", inFolder.get(0).getUrl());

        // A folder inside the folder, with a page of its own, then the top folder goes with both.
        HistoryRecord sub = new HistoryRecord();
        sub.setName("Sub");
        sub.setParentId(folder.getId());
        sub.setType(1);
        dao.addFavorite(sub);
        String subId = dao.queryFavorites(folder.getId()).get(1).getId();
        HistoryRecord deep = new HistoryRecord();
        deep.setName("Deep");
        deep.setUrl("http://deep.example/");
        deep.setParentId(subId);
        dao.addFavorite(deep);

        root = open(HistoryAndFavoriteActivity.class, new Intent());
        root.findViewById(R.id.top_right).performClick();
        deleteRow(root, 3);
        assertEquals(3, rows(root).size());
        assertNull(dao.queryFavorites("0"));
        assertNull(dao.queryFavorites(folder.getId()));
        assertNull(dao.queryFavorites(subId));
    }

    @Test
    @Config(qualifiers = "w900dp-h500dp-land")
    public void wideScreenToolbarHistoryFolderPickerAndBookmarkBar() throws Exception {
        MainAct main = startOnPage();
        main.findViewById(R.id.land_fav_icon2).performClick();
        IntentForResult toRoot = started(main, LandHistoryAndFavoriteActivity.class);
        assertEquals(402, toRoot.requestCode);
        LandHistoryAndFavoriteActivity root = open(LandHistoryAndFavoriteActivity.class, toRoot.intent);
        root.findViewById(R.id.top_right).performClick();
        root.findViewById(R.id.bottom_right).performClick();
        LandModifyFavoriteActivity folder = open(LandModifyFavoriteActivity.class, started(root).intent);
        ((EditTextExt) folder.findViewById(R.id.favorite_add_folder)).setText("Later");
        folder.findViewById(R.id.top_right).performClick();

        // History, today, the page, which opens in a new tab; the screens close.
        root = open(LandHistoryAndFavoriteActivity.class, toRoot.intent);
        tapRow(root, 1);
        LandHistoryActivity days = open(LandHistoryActivity.class, started(root).intent);
        tapRow(days, 0);
        LandHistoryActivity pages = open(LandHistoryActivity.class, started(days).intent);
        assertEquals(root.locationX, pages.locationX);
        WebView before = page();
        tapRow(pages, 0);
        assertNotSame(before, page());
        assertEquals(PAGE, shadowOf(page()).getLastLoadedUrl());
        assertTrue(root.isFinishing() && days.isFinishing() && pages.isFinishing());

        // The page is bookmarked into the folder through the wide folder picker.
        main.findViewById(R.id.leftimg_id).performClick();
        LandModifyFavoriteActivity editor = open(LandModifyFavoriteActivity.class, started(main, LandModifyFavoriteActivity.class).intent);
        EditTextExt address = (EditTextExt) editor.findViewById(R.id.three_favorite_middle_edit);
        address.setText("not an address");
        editor.findViewById(R.id.top_right).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("homepageurl"));
        assertFalse(editor.isFinishing());
        address.setText(PAGE);
        editor.findViewById(R.id.three_favorite_down_btn).performClick();
        IntentForResult toPicker = started(editor);
        LandAddFavoriteActivity picker = open(LandAddFavoriteActivity.class, toPicker.intent);
        tapRow(picker, 0);
        IntentForResult toPicked = started(picker);
        LandFavoriteActivity picked = open(LandFavoriteActivity.class, toPicked.intent);
        picked.findViewById(R.id.top_right).performClick();
        shadowOf(picker).receiveResult(toPicked.intent, 1000, shadowOf(picked).getResultIntent());
        shadowOf(editor).receiveResult(toPicker.intent, 1000, shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.top_right).performClick();
        String folderId = dao.queryFavorites("0").get(0).getId();
        assertEquals(PAGE, dao.queryFavorites(folderId).get(0).getUrl());

        // A new tab's bookmark bar shows the folder, which opens on the page.
        main.findViewById(R.id.addnewtab).performClick();
        AppTestSupport.idle();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.m_content_frame).findViewById(R.id.label_list);
        ViewGroup labels = (ViewGroup) bar.getChildAt(0);
        assertEquals(1, labels.getChildCount());
        labels.getChildAt(0).performClick();
        LandFavoriteActivity opened = open(LandFavoriteActivity.class, started(main, LandFavoriteActivity.class).intent);
        assertEquals("Later", ((TextView) opened.findViewById(R.id.title)).getText().toString());
        before = page();
        tapRow(opened, 0);
        assertNotSame(before, page());
        assertEquals(PAGE, shadowOf(page()).getLastLoadedUrl());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void topSitesAreFoundByAddressAndSuggestionsReadRealRows() {
        HistoryRecord site = new HistoryRecord();
        site.setUrl("http://top.example/");
        site.setTitle("Top");
        assertEquals(0, dao.findIdByUrl(site));
        dao.addTopSite(site);
        assertTrue(dao.findIdByUrl(site) > 0);

        visit("http://top.example/news", "2026-12-16");
        List<HistoryRecord> suggestions = dao.queryBookmarks("top.example");
        assertEquals(1, suggestions.size());
        assertEquals("http://top.example/news", suggestions.get(0).getSourceUrl());
    }
}
