package com.cyledex.hdvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.idle;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.SelectDirAct;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local media tab, from the app's start, over files the test puts into app_media. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerFragmentTest {
    private Application app;
    private File mediaDir;
    private MediaFileManager storage;
    private MainAct main;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.mountStorage();
        mediaDir = app.getExternalFilesDir("app_media");
        write(new File(mediaDir, "clip.mp4"), 300, 3000);
        write(new File(mediaDir, "notes.txt"), 10, 1000);
        write(new File(mediaDir, "Clips/inner.mp4"), 20, 2000);
        AppTestSupport.startServices();
        storage = AppTestSupport.service("MEDIA_STORAGE_SERVICE");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private void openTab() throws Exception {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.btn_item_local_media).performClick();
        idle();
        waitForList();
    }

    @Test
    public void browsesSortsAndSearchesTheTree() throws Exception {
        openTab();
        assertTrue(names().containsAll(Arrays.asList("Clips", "clip.mp4", "notes.txt", "Movies")));
        assertEquals("/", ((android.widget.TextView) main.findViewById(R.id.tv_title)).getText().toString());

        click(R.id.btn_file_order);
        popupClick(R.id.btn_name_order);
        assertInOrder("Clips", "clip.mp4", "notes.txt");
        click(R.id.btn_file_order);
        popupClick(R.id.btn_name_order);
        assertInOrder("notes.txt", "clip.mp4", "Clips");

        tapRow("Clips");
        assertEquals(Arrays.asList("inner.mp4"), names());
        assertEquals("/app_media/Clips", ((android.widget.TextView) main.findViewById(R.id.tv_title)).getText().toString());
        box().getView().findViewById(R.id.btn_home).performClick();
        waitForList();
        assertTrue(names().contains("notes.txt"));

        ViewGroup search = (ViewGroup) box().getView().findViewById(R.id.et_search);
        ((EditText) search.getChildAt(1)).setText("NOTE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForList();
        assertEquals(Arrays.asList("notes.txt"), names());
    }

    @Test
    public void makesRenamesAndDeletesThroughTheMenus() throws Exception {
        openTab();
        makeFolder("Trips");
        assertTrue(new File(mediaDir, "Trips").isDirectory());

        rowMenu("notes.txt");
        popupClick(R.id.tv_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("memo");
        rename.findViewById(R.id.btn_positive).performClick();
        waitForFile(new File(mediaDir, "memo.txt"), true);

        rowMenu("memo.txt");
        popupClick(R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitForFile(new File(mediaDir, "memo.txt"), false);
    }

    @Test
    public void copiesMovesAndDeletesASelection() throws Exception {
        openTab();
        select("clip.mp4");
        pickFolder(R.id.btn_copy_file, "Clips");
        waitForFile(new File(mediaDir, "Clips/clip.mp4"), true);
        assertTrue(new File(mediaDir, "clip.mp4").exists());

        // A move repoints the playlist entries of the file.
        PlaylistManager playlists = AppTestSupport.service("PLAYLIST_SERVICE");
        String notes = "file://" + new File(mediaDir, "notes.txt").getAbsolutePath();
        playlists.insertPlaylistItem(new FileEntry("1", notes, "notes.txt", "e1", "0"));
        select("notes.txt");
        pickFolder(R.id.btn_move_file, "Clips");
        waitForFile(new File(mediaDir, "Clips/notes.txt"), true);
        assertFalse(new File(mediaDir, "notes.txt").exists());
        waitUntil(() -> !names().contains("notes.txt"));
        assertEquals(1, playlists.getItemsByUrl("file://" + new File(mediaDir, "Clips/notes.txt").getAbsolutePath()).size());
        assertEquals(0, playlists.getItemsByUrl(notes).size());

        select("clip.mp4", "Clips");
        box().getView().findViewById(R.id.btn_delete_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitForFile(new File(mediaDir, "Clips"), false);
        assertFalse(new File(mediaDir, "clip.mp4").exists());
    }

    @Test
    public void opensVideosInThePlayerAndOtherFilesInAViewer() throws Exception {
        openTab();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app started on its way up
        }
        tapRow("clip.mp4");
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("launch_player", play.getAction());
        assertEquals("com.velsarix.androidservice.SimpleMediaPlaybackService", play.getComponent().getClassName());

        tapRow("notes.txt");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(Uri.fromFile(new File(mediaDir, "notes.txt")), view.getData());

        rowMenu("clip.mp4");
        popupClick(R.id.tv_add_to_play);
        assertEquals("ACTION_LAUNCH_ADD_LOCAL_VIDEO", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void sortOrdersFollowTheirNames() throws Exception {
        MediaFileManager.MediaFileFilter mine = new MediaFileManager.MediaFileFilter() {
            public boolean isVisible(MediaFile file) {
                return !file.isDir() && !file.getName().startsWith(".");
            }
        };
        MediaFile root = storage.getRootFile();
        assertEquals(Arrays.asList("notes.txt", "clip.mp4"), namesOf(storage.listMediaFiles(root, mine, SortOrder.MODIFY_DATE_ASC, false)));
        assertEquals(Arrays.asList("clip.mp4", "notes.txt"), namesOf(storage.listMediaFiles(root, mine, SortOrder.MODIFY_DATE_DESC, false)));
        assertEquals(Arrays.asList("notes.txt", "clip.mp4"), namesOf(storage.listMediaFiles(root, mine, SortOrder.SIZE_ASC, false)));
        assertEquals(Arrays.asList("clip.mp4", "notes.txt"), namesOf(storage.listMediaFiles(root, mine, SortOrder.SIZE_DESC, false)));
        assertEquals(Arrays.asList("notes.txt", "inner.mp4", "clip.mp4"), namesOf(storage.listMediaFiles(root, mine, SortOrder.MODIFY_DATE_ASC, true)));
    }

    @Test
    public void parentsAndDisplayNamesFollowTheTree() throws Exception {
        MediaFile root = storage.getRootFile();
        MediaFile clips = find(storage.listMediaFiles(root, null, null, false), "Clips");
        MediaFile inner = find(storage.listMediaFiles(clips, null, null, false), "inner.mp4");
        MediaFile parent = storage.getParent(inner);
        assertEquals(clips, parent);
        assertEquals("/Clips", storage.getDisplayName(parent));
        assertTrue(parent.isDeletable() && parent.isSubfileCreatable());
        assertEquals(root, storage.getParent(clips));
        assertNull(storage.getParent(root));

        MediaFile movies = find(storage.listMediaFiles(root, null, null, false), "Movies");
        write(new File(((FileMediaFile) movies).getFileUri().getPath(), "m.mp4"), 5, 5000);
        MediaFile moviesAgain = storage.getParent(find(storage.listMediaFiles(movies, null, null, false), "m.mp4"));
        assertEquals(movies, moviesAgain);
        assertFalse(moviesAgain.isDeletable());
        assertEquals("/Movies", storage.getDisplayName(moviesAgain));
    }

    // --- driving the screen

    private MediasBoxFragment box() {
        MediaManagerFragment manager = (MediaManagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        manager.getChildFragmentManager().executePendingTransactions();
        return (MediasBoxFragment) manager.getChildFragmentManager().findFragmentByTag("medias_box");
    }

    private MediasBoxFragment.MediaListAdapter adapter() {
        return (MediasBoxFragment.MediaListAdapter) ((ListView) box().getView().findViewById(R.id.lv_media_list)).getAdapter();
    }

    private List<String> names() {
        return namesOf(adapter().items);
    }

    private static List<String> namesOf(List<MediaFile> files) {
        List<String> names = new ArrayList<String>();
        for (MediaFile file : files) {
            names.add(file.getName());
        }
        return names;
    }

    private static MediaFile find(List<MediaFile> files, String name) {
        for (MediaFile file : files) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        throw new AssertionError(name + " not in " + namesOf(files));
    }

    private int row(String name) {
        return names().indexOf(name);
    }

    private void tapRow(String name) throws Exception {
        ListView list = (ListView) box().getView().findViewById(R.id.lv_media_list);
        list.performItemClick(null, row(name), row(name));
        idle();
        waitForList();
    }

    private void rowMenu(String name) throws Exception {
        ListView list = (ListView) box().getView().findViewById(R.id.lv_media_list);
        View rowView = adapter().getView(row(name), null, list);
        rowView.findViewById(R.id.group_more_infor).performClick();
    }

    private void select(String... names) throws Exception {
        click(R.id.btn_file_edit);
        ListView list = (ListView) box().getView().findViewById(R.id.lv_media_list);
        for (String name : names) {
            ((CheckBox) adapter().getView(row(name), null, list).findViewById(R.id.ck_selected)).setChecked(true);
        }
    }

    private void makeFolder(String name) throws Exception {
        box().getView().findViewById(R.id.btn_mkdir).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((CreateFolderDlg) main.getSupportFragmentManager().findFragmentByTag("make_dir_dlg")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();
        waitForList();
    }

    /** Starts the copy or move, picks the named folder in SelectDirAct and hands its result back. */
    private void pickFolder(int button, String folder) throws Exception {
        box().getView().findViewById(button).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectDirAct picker = Robolectric.buildActivity(SelectDirAct.class, request.intent).setup().get();
        final MediaBoxFragment[] shown = {null};
        waitUntil(() -> {
            shown[0] = (MediaBoxFragment) picker.getSupportFragmentManager().findFragmentByTag("medias_box");
            return ((ListView) shown[0].getView().findViewById(R.id.lv_media_list)).getAdapter().getCount() > 0;
        });
        ListView dirs = (ListView) shown[0].getView().findViewById(R.id.lv_media_list);
        MediaBoxFragment.MediaBoxAdapter dirAdapter = (MediaBoxFragment.MediaBoxAdapter) dirs.getAdapter();
        int position = -1;
        for (int i = 0; i < dirAdapter.getCount(); i++) {
            assertTrue(dirAdapter.getMediaFile(i).isDir());
            if (dirAdapter.getMediaFile(i).getName().equals(folder)) {
                position = i;
            }
        }
        dirs.performItemClick(null, position, position);
        picker.getSupportFragmentManager().executePendingTransactions();
        picker.findViewById(R.id.btn_positive).performClick();
        assertEquals(100, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(request.intent, 100, shadowOf(picker).getResultIntent());
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void popupClick(int id) throws Exception {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        idle();
        waitForList();
    }

    /** The list loads off the main thread: waits until it has stayed the same for a while. */
    private void waitForList() throws Exception {
        String seen = null;
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 10; ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
            String now = names().toString();
            quiet = now.equals(seen) ? quiet + 1 : 0;
            seen = now;
        }
    }

    private void waitForFile(final File file, final boolean exists) throws Exception {
        waitUntil(() -> file.exists() == exists);
        waitForList();
    }

    private static void write(File file, int size, long modified) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(modified);
    }

    private void assertInOrder(String... names) {
        List<String> shown = names();
        for (int i = 1; i < names.length; i++) {
            assertTrue(shown.toString(), shown.indexOf(names[i - 1]) < shown.indexOf(names[i]));
        }
    }
}
