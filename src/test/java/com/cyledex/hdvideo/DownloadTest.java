package com.cyledex.hdvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.service;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.SplashAct;
import com.cyledex.hdvideo.activity.WebViewDownLoadSaveActivity;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.dao.HDDownloadDao;
import com.cyledex.hdvideo.database.HdDownloadDbHelper;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.parser.VideoInfo;
import com.cyledex.hdvideo.service.local.VideoService;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;
import com.cyledex.hdvideo.videobox.ExtendedMediaItem;
import com.cyledex.hdvideo.videobox.MediaItem;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;
import com.freevideo.browser.hdvideo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Downloads from a server on this machine, through the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    static final byte[] BODY = new byte[300000];
    static {
        new Random(7).nextBytes(BODY);
    }

    private HttpServer server;
    private String base;
    private volatile boolean failing;
    /** While set, the server sends 500 bytes every 20 ms. */
    private volatile boolean trickle;
    private Application app;
    private Intent mainIntent;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.serve(ex -> {
            if (failing) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
            }
            ex.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            OutputStream out = ex.getResponseBody();
            try {
                for (int i = from, n; i < BODY.length; i += n) {
                    n = Math.min(trickle ? 500 : 10000, BODY.length - i);
                    out.write(BODY, i, n);
                    out.flush();
                    if (trickle) {
                        Thread.sleep(20);
                    }
                }
            } catch (Exception e) {
                // the client went away (pause)
            }
            ex.close();
        });
        base = AppTestSupport.address(server);

        app = RuntimeEnvironment.getApplication();
        AppTestSupport.agreeDisclaimer();
        Robolectric.buildActivity(SplashAct.class).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        mainIntent = shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        AppTestSupport.reset();
    }

    /** A new start of the download service (as after the process was killed): it reloads HDDownload.db. */
    private static HDVideoDownloadAndroidService restartDownloadService() {
        return Robolectric.buildService(HDVideoDownloadAndroidService.class).create().get();
    }

    static DownloadService downloads() {
        return service("HDVIDEO_DOWNLOAD_SERVICE");
    }

    static VideoService videoBox() {
        return service("ITUBE_VIDEOBOX_SERVICE");
    }

    static MediaItem item(DownloadService service, int index) {
        return service.getDownloads().get(index);
    }

    static File fileOf(MediaItem item) {
        return new File(item.getPrimaryLink().getDirectory(), item.getPrimaryLink().getFileName());
    }

    @Test
    public void savedLinkIsDownloadedAndJoinsTheVideoBox() throws Exception {
        Intent intent = new Intent(app, WebViewDownLoadSaveActivity.class)
                .putExtra("url", base + "/clip").putExtra("urlname", "clip.mp4");
        Robolectric.buildActivity(WebViewDownLoadSaveActivity.class, intent).setup().get()
                .findViewById(R.id.top_right).performClick();

        waitUntil(() -> !videoBox().getVideosSortedByName().isEmpty());
        DownloadFileInfo video = videoBox().getVideosSortedByName().get(0);
        assertEquals("clip.mp4", video.getFileName());
        assertArrayEquals(BODY, Files.readAllBytes(new File(video.getFileDir()).toPath()));
        assertTrue(downloads().getDownloads().isEmpty());
        assertEquals(1, AppTestSupport.prefs().getInt("new_add_videoNum"));

        // The media tab lists it from the video box and opens it in the player.
        MediaFileManager storage = service("MEDIA_STORAGE_SERVICE");
        shadowOf(app).clearStartedServices();
        for (MediaFile file : storage.listMediaFiles(storage.getRootFile(), null, null, false)) {
            if (file instanceof VideoBoxServiceMediaFile) {
                storage.openMedia(file);
            }
        }
        Playlist queue = (Playlist) AppTestSupport.nextService().getSerializableExtra("extra_name_playlistinfo");
        assertEquals("file://" + video.getFileDir(), ((StreamUrl) queue.getItems().get(0)).getUrl());
    }

    @Test
    public void failingAddressIsFailedAfterRestartAndCanBeRetried() throws Exception {
        failing = true;
        downloads().downloadFile(base + "/later", "later.mp4", null);
        final DownloadService service = downloads();
        waitUntil(() -> service.getDownloads().size() == 1 && item(service, 0).getQuality() == 4);
        String title = item(service, 0).getTitle();

        // A new process: the service reloads its list from HDDownload.db; the item has no live
        // task any more, so it is failed.
        final HDVideoDownloadAndroidService restarted = restartDownloadService();
        List<MediaItem> reloaded = restarted.getDownloads();
        assertEquals(1, reloaded.size());
        final MediaItem item = reloaded.get(0);
        assertEquals(title, item.getTitle());
        assertEquals(7, item.getQuality());
        assertEquals(base + "/later", item.getPrimaryLink().getUrl());
        assertEquals(1, restarted.countActiveDownloads());

        failing = false;
        restarted.startDownload(item, null);
        waitUntil(() -> restarted.getDownloads().isEmpty());
        assertArrayEquals(BODY, Files.readAllBytes(fileOf(item).toPath()));
        assertNotNull(videoBox().getVideo(title));
        assertTrue(restartDownloadService().getDownloads().isEmpty());
    }

    /** The row the downloads tab shows for position 0, as the list draws it now. */
    static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsTabShowsProgressPausesResumesAndDeletes() throws Exception {
        trickle = true;
        downloads().downloadFile(base + "/tab", "tab.mp4", null);
        downloads().downloadFile(base + "/other", "other.mp4", null);
        final MainAct main = Robolectric.buildActivity(MainAct.class, mainIntent).setup().get();
        main.findViewById(R.id.btn_item_download).performClick();
        AppTestSupport.idle();
        final ListView list = (ListView) main.findViewById(R.id.listpath);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) main.findViewById(R.id.download_badge)).getText().toString().equals("2"));

        waitUntil(() -> ((ProgressBar) row(list).findViewById(R.id.pb_download_progress)).getProgress() > 0);
        View row = row(list);
        assertEquals("tab.mp4", text(row, R.id.tv_download_name));
        assertTrue(text(row, R.id.tv_download_info).contains("292.97KB"));

        row.findViewById(R.id.but_download_ctrol).performClick();
        waitUntil(() -> text(row(list), R.id.tv_status).equals(main.getString(R.string.str_paused)));
        assertEquals(main.getString(R.string.str_continue), text(row(list), R.id.but_download_ctrol));
        // Paused part way, it goes on from where it stopped (a range request).
        final MediaItem tab = (MediaItem) list.getAdapter().getItem(0);
        assertEquals(9, tab.getQuality());
        long partial = fileOf(tab).length();
        assertTrue(partial > 0 && partial < BODY.length);

        row(list).findViewById(R.id.but_function).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share4).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("tab.mp4", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Edit mode: tick the second download and delete it.
        main.findViewById(R.id.but_right).performClick();
        final MediaItem other = (MediaItem) list.getAdapter().getItem(1);
        CheckBox tick = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cb_edit);
        tick.performClick();
        main.findViewById(R.id.but_right).performClick();
        assertEquals(1, list.getAdapter().getCount());
        waitUntil(() -> downloads().getDownloads().size() == 1 && !fileOf(other).exists());

        trickle = false;
        row(list).findViewById(R.id.but_download_ctrol).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(1, videoBox().getVideosSortedByName().size());
        assertEquals(6, tab.getQuality());
        assertArrayEquals(BODY, Files.readAllBytes(fileOf(tab).toPath()));
        assertEquals(0, downloads().countActiveDownloads());
        assertEquals(View.GONE, main.findViewById(R.id.download_badge).getVisibility());
        assertTrue(restartDownloadService().getDownloads().isEmpty());
    }

    @Test
    public void twoChosenVideosDownloadTogether() throws Exception {
        Robolectric.buildActivity(MainAct.class, mainIntent).setup();
        ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> found = new ArrayList<DownloadVideoUrlActivity.VideoUrlInfo>();
        found.add(new DownloadVideoUrlActivity.VideoUrlInfo("Page1", base + "/v1", null));
        found.add(new DownloadVideoUrlActivity.VideoUrlInfo("Page2", base + "/v2", null));
        DownloadVideoUrlActivity chooser = Robolectric.buildActivity(DownloadVideoUrlActivity.class,
                new Intent().putExtra("downloadlist", found)).setup().get();
        AppTestSupport.idle();
        View dialog = ((DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("video_format")).getView();
        ListView videos = (ListView) dialog.findViewById(R.id.video_list);
        videos.getAdapter().getView(0, null, videos).performClick();
        videos.getAdapter().getView(1, null, videos).performClick();
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(chooser.isFinishing());

        waitUntil(() -> videoBox().getVideosSortedByName().size() == 2);
        for (DownloadFileInfo video : videoBox().getVideosSortedByName()) {
            assertArrayEquals(BODY, Files.readAllBytes(new File(video.getFileDir()).toPath()));
        }
    }

    @Test
    public void videoListSurvivesRotation() throws Exception {
        ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> found = new ArrayList<DownloadVideoUrlActivity.VideoUrlInfo>();
        found.add(new DownloadVideoUrlActivity.VideoUrlInfo("Page1", base + "/v1", null));
        DownloadVideoUrlActivity chooser = Robolectric.buildActivity(DownloadVideoUrlActivity.class,
                new Intent().putExtra("downloadlist", found)).setup().recreate().get();
        AppTestSupport.idle();
        View dialog = ((DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("video_format")).getView();
        assertEquals(1, ((ListView) dialog.findViewById(R.id.video_list)).getAdapter().getCount());
    }

    @Test
    public void parsedMediaWithoutTheAskedFormatStartsNothing() {
        VideoInfo mp4 = new VideoInfo();
        mp4.setVideoFormat("mp4");
        mp4.setUrl(base + "/v1");
        ParseResult parsed = new ParseResult();
        parsed.setVideoInfos(Collections.singletonList(mp4));
        HDVideoDownloadAndroidService service = restartDownloadService();
        service.startDownloadFromMedia(parsed, "webm", null);
        service.queueDownloadFromMedia(parsed, "webm", null);
        assertTrue(service.getDownloads().isEmpty());
    }

    @Test
    public void aListItemIsUpdatedUnderTheKeyItWasStoredWith() {
        ExtendedMediaItem item = new ExtendedMediaItem();
        item.setListName("list1");
        item.setTitle("title1");
        item.setPrimaryLink(new DownloadRecord());
        item.setSource(new VideoInfo());
        HDDownloadDao dao = new HDDownloadDao(new HdDownloadDbHelper(app));
        dao.insert(item);
        item.setQuality(6);
        assertEquals(1, dao.update(item));
        MediaItem stored = dao.findAll().get(0);
        assertEquals("list1", stored.getTitle());
        assertEquals(6, stored.getQuality());
    }
}
