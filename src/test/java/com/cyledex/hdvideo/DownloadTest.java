package com.cyledex.hdvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.SplashAct;
import com.cyledex.hdvideo.activity.WebViewDownLoadSaveActivity;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.service.local.VideoService;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;
import com.cyledex.hdvideo.videobox.MediaItem;
import com.freevideo.browser.hdvideo.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/**
 * Downloads from a server on this machine, through the app as it starts (the HD download service
 * is bound the way the host binds it).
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
    private volatile int chunkDelayMillis;
    private Application app;
    private HDVideoDownloadAndroidService hdService;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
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
                    for (int i = from; i < BODY.length; i += 10000) {
                        out.write(BODY, i, Math.min(10000, BODY.length - i));
                        out.flush();
                        if (chunkDelayMillis > 0) {
                            Thread.sleep(chunkDelayMillis);
                        }
                    }
                } catch (Exception e) {
                    // the client went away (pause)
                }
                ex.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        app = RuntimeEnvironment.getApplication();
        hdService = bindDownloadService();
        ((PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE"))
                .putBoolean("key_is_agree_Disclaimer", true);
        Robolectric.buildActivity(SplashAct.class).setup();
        waitFor(new Check() {
            public boolean ok() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        Field instance = ServiceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What the host does for each bound service of the app: create it and hand out its binder. */
    private HDVideoDownloadAndroidService bindDownloadService() throws Exception {
        HDVideoDownloadAndroidService download = null;
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            Intent intent = new Intent().setClassName(app, info.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, info.name), service.onBind(intent));
            if (service instanceof HDVideoDownloadAndroidService) {
                download = (HDVideoDownloadAndroidService) service;
            }
        }
        return download;
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DownloadService downloads() {
        return (DownloadService) ServiceLocator.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");
    }

    static VideoService videoBox() {
        return (VideoService) ServiceLocator.getInstance().getService("ITUBE_VIDEOBOX_SERVICE");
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

        waitFor(new Check() {
            public boolean ok() {
                return !videoBox().getVideosSortedByName().isEmpty();
            }
        });
        DownloadFileInfo video = videoBox().getVideosSortedByName().get(0);
        assertEquals("clip.mp4", video.getFileName());
        assertArrayEquals(BODY, Files.readAllBytes(new File(video.getFileDir()).toPath()));
        assertTrue(downloads().getDownloads().isEmpty());
        assertEquals(1, ((PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE"))
                .getInt("new_add_videoNum"));
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        chunkDelayMillis = 40;
        downloads().downloadFile(base + "/slow", "slow.mp4", null);
        final DownloadService service = downloads();
        waitFor(new Check() {
            public boolean ok() {
                return service.getDownloads().size() == 1 && item(service, 0).getQuality() == 5
                        && item(service, 0).getPrimaryLink().getDownloadedSize() > 0;
            }
        });
        final MediaItem item = item(service, 0);
        service.pauseDownload(item.getTitle());
        waitFor(new Check() {
            public boolean ok() {
                return item.getQuality() == 9;
            }
        });
        long partial = fileOf(item).length();
        assertTrue(partial > 0 && partial < BODY.length);

        chunkDelayMillis = 0;
        service.startDownload(item, null);
        waitFor(new Check() {
            public boolean ok() {
                return service.getDownloads().isEmpty();
            }
        });
        assertEquals(6, item.getQuality());
        assertArrayEquals(BODY, Files.readAllBytes(fileOf(item).toPath()));
    }

    @Test
    public void failingAddressIsFailedAfterRestartAndCanBeRetried() throws Exception {
        failing = true;
        downloads().downloadFile(base + "/later", "later.mp4", null);
        final DownloadService service = downloads();
        waitFor(new Check() {
            public boolean ok() {
                return service.getDownloads().size() == 1 && item(service, 0).getQuality() == 4;
            }
        });
        String title = item(service, 0).getTitle();

        // A new process: the service reloads its list from HDDownload.db; the item has no live
        // task any more, so it is failed.
        final HDVideoDownloadAndroidService restarted = bindDownloadService();
        List<MediaItem> reloaded = restarted.getDownloads();
        assertEquals(1, reloaded.size());
        final MediaItem item = reloaded.get(0);
        assertEquals(title, item.getTitle());
        assertEquals(7, item.getQuality());
        assertEquals(base + "/later", item.getPrimaryLink().getUrl());
        assertEquals(1, restarted.countActiveDownloads());

        failing = false;
        restarted.startDownload(item, null);
        waitFor(new Check() {
            public boolean ok() {
                return restarted.getDownloads().isEmpty();
            }
        });
        assertArrayEquals(BODY, Files.readAllBytes(fileOf(item).toPath()));
        assertNotNull(videoBox().getVideo(title));
        assertFalse(bindDownloadService().getDownloads().contains(item));
    }
}
