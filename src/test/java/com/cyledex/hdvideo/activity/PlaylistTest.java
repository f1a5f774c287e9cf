package com.cyledex.hdvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.FileMediaFile;
import com.cyledex.hdvideo.domain.Playlist;
import com.cyledex.hdvideo.dao.PlaylistDao;
import com.cyledex.model.StreamUrl;
import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The playlist jobs through the app's own screens and services: create and list, add videos,
 * remove, clear, delete, and play.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private Application app;
    private PlaylistManager playlists;

    @Before
    public void startServices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.mountStorage();
        AppTestSupport.startServices();
        playlists = AppTestSupport.service("PLAYLIST_SERVICE");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private PlaylistEdit openList(String id, String name) {
        Intent intent = new Intent(app, PlaylistEdit.class).putExtra("listid", id).putExtra("listname", name);
        PlaylistEdit edit = Robolectric.buildActivity(PlaylistEdit.class, intent).setup().get();
        shadowOf(app).clearStartedServices();
        return edit;
    }

    private FileEntry entry(String listId, String path, String name, String key) {
        FileEntry e = new FileEntry(listId, path, name, name + "-id", key, 0, "");
        playlists.insertPlaylistItem(e);
        return e;
    }

    @Test
    public void newPlaylistIsListedAndSurvivesRestart() {
        AppTestSupport.agreeDisclaimer();
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        ListView list = openPlaylistTab(main.get());
        main.get().findViewById(R.id.addtoplay).performClick();
        Intent start = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayListAddActitity.class.getName(), start.getComponent().getClassName());

        PlayListAddActitity add = Robolectric.buildActivity(PlayListAddActitity.class, start).setup().get();
        add.findViewById(R.id.complete).performClick();
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.listname)).setText("Road trip");
        assertEquals(View.VISIBLE, add.clearButton.getVisibility());
        add.findViewById(R.id.complete).performClick();
        assertTrue(add.isFinishing());
        shadowOf(main.get()).receiveResult(start, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Road trip", ((Playlist) list.getAdapter().getItem(0)).getName());

        main.pause().stop().destroy();
        list = openPlaylistTab(Robolectric.buildActivity(MainAct.class).setup().get());
        assertEquals("Road trip", ((Playlist) list.getAdapter().getItem(0)).getName());
    }

    private static ListView openPlaylistTab(MainAct main) {
        main.findViewById(R.id.btn_item_playlist).performClick();
        ShadowLooper.idleMainLooper();
        return (ListView) main.findViewById(R.id.playlist);
    }

    @Test
    public void pickedVideosJoinTheList() throws Exception {
        File media = app.getExternalFilesDir("app_media");
        try (FileOutputStream out = new FileOutputStream(new File(media, "clip.mp4"))) {
            out.write(new byte[] {1, 2, 3});
        }
        playlists.insertPlaylist(new Playlist("l1", "Mine"));
        PlaylistEdit edit = openList("l1", "Mine");
        edit.findViewById(R.id.edit3).performClick();
        edit.findViewById(R.id.addvideo3).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals("l1", pick.getStringExtra("listid"));

        VideoAddActivity picker = Robolectric.buildActivity(VideoAddActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listvideo);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        ((CheckBox) row.findViewById(R.id.videocheckbox)).setChecked(true);
        picker.findViewById(R.id.videoselect).performClick();
        assertEquals(80, shadowOf(picker).getResultCode());

        shadowOf(edit).receiveResult(pick, 80, null);
        assertEquals(1, edit.adapter.getCount());
        FileEntry added = playlists.getPlaylistItems("l1").get(0);
        assertEquals("clip.mp4", added.getTag());
        assertTrue(added.getHint().endsWith("/app_media/clip.mp4"));
    }

    @Test
    public void pickerListsEachVideoOnceAfterReturning() throws Exception {
        File media = app.getExternalFilesDir("app_media");
        try (FileOutputStream out = new FileOutputStream(new File(media, "clip.mp4"))) {
            out.write(new byte[] {1, 2, 3});
        }
        ActivityController<VideoAddActivity> picker = Robolectric.buildActivity(VideoAddActivity.class,
                new Intent(app, VideoAddActivity.class).putExtra("listid", "l1")).setup();
        ListView list = (ListView) picker.get().findViewById(R.id.listvideo);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        final boolean[] reloaded = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        picker.pause().stop().restart().start().resume();
        waitUntil(() -> reloaded[0]);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void removeOneEntryThenClearTheList() {
        playlists.insertPlaylist(new Playlist("l2", "Old"));
        entry("l2", "file:///a.mp4", "a.mp4", "0");
        entry("l2", "file:///b.mp4", "b.mp4", "0");
        entry("l2", "file:///c.mp4", "c.mp4", "0");
        PlaylistEdit edit = openList("l2", "Old");
        ListView list = (ListView) edit.findViewById(R.id.playlist3);

        edit.findViewById(R.id.edit3).performClick();
        View row = edit.adapter.getView(0, null, list);
        row.findViewById(R.id.deletevideo).performClick();
        row.findViewById(R.id.deletevideoitem2).performClick();
        assertEquals(2, playlists.getPlaylistItems("l2").size());
        assertEquals("b.mp4", ((FileEntry) edit.adapter.getItem(0)).getTag());
        edit.findViewById(R.id.complete3).performClick();

        edit.findViewById(R.id.clear3).performClick();
        edit.clearPopup.getContentView().findViewById(R.id.suretodelete2).performClick();
        assertEquals(0, playlists.getPlaylistItems("l2").size());
        assertEquals(0, edit.adapter.getCount());
    }

    @Test
    public void deleteRemovesTheListAndOnlyItsEntries() {
        playlists.insertPlaylist(new Playlist("l3", "Gone"));
        playlists.insertPlaylist(new Playlist("l4", "Other"));
        entry("l3", "file:///d.mp4", "d.mp4", "0");
        entry("l4", "file:///e.mp4", "e.mp4", "0");
        PlaylistEdit edit = openList("l3", "Gone");
        edit.findViewById(R.id.delete3).performClick();
        edit.deletePopup.getContentView().findViewById(R.id.suretodelete).performClick();
        assertEquals(99, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        List<Playlist> left = new PlaylistDao(app).getPlaylists();
        assertEquals(1, left.size());
        assertEquals("Other", left.get(0).getName());
        assertEquals(0, playlists.getPlaylistItems("l3").size());
        assertEquals(1, playlists.getPlaylistItems("l4").size());
    }

    @Test
    public void tapPlaysOneEntryAndPlayAllPlaysTheList() {
        playlists.insertPlaylist(new Playlist("l5", "Play"));
        entry("l5", "file:///x.mp4", "x.mp4", "0");
        entry("l5", "file:///y.mp4", "y.mp4", "0");
        PlaylistEdit edit = openList("l5", "Play");
        ListView list = (ListView) edit.findViewById(R.id.playlist3);

        list.performItemClick(null, 1, 1);
        Intent one = shadowOf(app).getNextStartedService();
        assertEquals("launch_player", one.getAction());
        com.cyledex.model.Playlist queue = (com.cyledex.model.Playlist) one.getSerializableExtra(SimplePlayerActivity.EXTRA_NAME_PLAYLISTINFO);
        assertEquals(1, queue.getItems().size());
        StreamUrl played = (StreamUrl) queue.getItems().get(0);
        assertEquals("file:///y.mp4", played.getUrl());
        assertEquals("y.mp4", played.getName());

        edit.findViewById(R.id.playall).performClick();
        Intent all = shadowOf(app).getNextStartedService();
        queue = (com.cyledex.model.Playlist) all.getSerializableExtra(SimplePlayerActivity.EXTRA_NAME_PLAYLISTINFO);
        assertEquals(2, queue.getItems().size());
    }

    @Test
    public void deletedEntryIsMarkedAndNotPlayed() {
        playlists.insertPlaylist(new Playlist("l6", "Marked"));
        entry("l6", "file:///z.mp4", "z.mp4", "1");
        PlaylistEdit edit = openList("l6", "Marked");
        ListView list = (ListView) edit.findViewById(R.id.playlist3);
        View row = edit.adapter.getView(0, null, list);
        assertEquals("(Deleted)z.mp4", ((TextView) row.findViewById(R.id.videoname2)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.already_delete_no_display), ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.playall).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void renamedFileRepointsEntriesAndDeletedFileMarksThem() throws Exception {
        File dir = app.getExternalFilesDir("app_media");
        File old = new File(dir, "old.mp4");
        new FileOutputStream(old).close();
        playlists.insertPlaylist(new Playlist("l7", "Files"));
        entry("l7", "file://" + old.getAbsolutePath(), "old.mp4", "0");
        MediaFileManager storage = AppTestSupport.service("MEDIA_STORAGE_SERVICE");

        FileMediaFile media = new FileMediaFile();
        media.setFileUri(Uri.fromFile(old));
        storage.renameMedia(media, "new", true);
        File renamed = new File(dir, "new.mp4");
        assertEquals("file://" + renamed.getAbsolutePath(), playlists.getPlaylistItems("l7").get(0).getHint());

        media.setFileUri(Uri.fromFile(renamed));
        storage.deleteMedia(media);
        assertEquals("1", playlists.getPlaylistItems("l7").get(0).getKey());
    }
}
