package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.api.MediaRecordDao;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.widget.EditTextExt;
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
    private MediaRecordDao dao;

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
    @Config(qualifiers = "land")
    public void landscapeScreensListHistoryAndAddAFolder() {
        visit("http://127.0.0.1:9/a/", "2026-12-16");
        Intent fromToolbar = new Intent();
        fromToolbar.putExtra("location_x", 40);
        LandHistoryAndFavoriteActivity root = open(LandHistoryAndFavoriteActivity.class, fromToolbar);
        tapRow(root, 1);
        LandHistoryActivity days = open(LandHistoryActivity.class, started(root).intent);
        assertEquals(40, days.locationX);
        assertEquals(1, rows(days).size());
        tapRow(days, 0);
        IntentForResult toPages = started(days);
        LandHistoryActivity pages = open(LandHistoryActivity.class, toPages.intent);
        assertEquals("http://127.0.0.1:9/a/", rows(pages).get(0).getDuration());

        root.findViewById(R.id.top_right).performClick();
        root.findViewById(R.id.bottom_right).performClick();
        IntentForResult toEditor = started(root);
        LandModifyFavoriteActivity editor = open(LandModifyFavoriteActivity.class, toEditor.intent);
        ((EditTextExt) editor.findViewById(R.id.favorite_add_folder)).setText("Later");
        editor.findViewById(R.id.top_right).performClick();
        shadowOf(root).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), null);
        assertEquals("Later", rows(root).get(3).getChannel());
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
