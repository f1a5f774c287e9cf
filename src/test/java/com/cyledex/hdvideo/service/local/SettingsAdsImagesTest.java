package com.cyledex.hdvideo.service.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyledex.hdvideo.AppTestSupport.startServices;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.core.config.AppConfig;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.PlaylistEdit;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.api.InterstitialAdService;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.BitmapCache;
import com.cyledex.hdvideo.domain.AppSettings;
import com.cyledex.hdvideo.domain.DefaultSettings;
import com.cyledex.hdvideo.widget.AdMobView;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.freevideo.browser.hdvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The settings file, the ads on the stand-in and the image loading (jobs 35 to 37). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdsImagesTest {
    private HttpServer server;
    private final HashMap<String, byte[]> served = new HashMap<String, byte[]>();
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.serve(exchange -> {
            requests.incrementAndGet();
            byte[] body = served.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        AppTestSupport.reset();
    }

    private String local() {
        return AppTestSupport.address(server);
    }

    private static AppSettings settings() {
        return ((ITubeConfig) AppTestSupport.service("CONFIG_SERVICE")).getConfig();
    }

    /** A binary plist (its bytes hold line breaks) with the keys AppSettings reads. */
    private static byte[] remotePlist(int maxDownloads) throws Exception {
        NSDictionary dict = new NSDictionary();
        dict.put("SBISPro", false);
        dict.put("SBShowAds", false);
        dict.put("SBShouldShowUpgradeToProRow", false);
        dict.put("SBAppBehaviorObservers", new NSArray(0));
        dict.put("SBLimitCountOfDownloadFiles", true);
        dict.put("SBMaxCountOfDownloadFiles", maxDownloads);
        dict.put("SBShowCache", true);
        dict.put("SBShowYouTube", true);
        dict.put("SBBannerAdmobUnitid", "banner\n2");
        return BinaryPropertyListWriter.writeToArray(dict);
    }

    @Test
    public void settingsComeFromTheBundledFileWithoutNetwork() throws Exception {
        System.setProperty("hdvideo.config.host", local());
        startServices();
        AppSettings settings = settings();
        assertEquals(50, settings.getMaxDownloadFiles());
        assertTrue(settings.isShowAds());
        assertFalse(settings.isPro());
        assertEquals("YOUR_BANNER_AD_UNIT_ID", settings.getBannerAdUnitId());
        assertTrue(requests.get() > 0);
    }

    @Test
    public void theRemoteFileIsCachedAndReadOnTheNextStart() throws Exception {
        System.setProperty("hdvideo.config.host", local());
        served.put("/3_googleplay/day/SBTargetConfig.plist", remotePlist(7));
        startServices();
        assertEquals(7, settings().getMaxDownloadFiles());
        assertEquals("banner\n2", settings().getBannerAdUnitId());

        // Next start: the server is gone, the cached copy is read.
        server.stop(0);
        TubeConfigServiceImpl next = new TubeConfigServiceImpl(RuntimeEnvironment.getApplication(), new AppConfig());
        next.onCreate();
        assertEquals(7, next.getConfig().getMaxDownloadFiles());
        assertFalse(next.getConfig().isShowAds());
    }

    @Test
    public void aPresetWinsOverTheBundledFile() throws Exception {
        System.setProperty("hdvideo.config.host", local());
        startServices();
        TubeConfigServiceImpl preset = new TubeConfigServiceImpl(RuntimeEnvironment.getApplication(), new AppConfig());
        DefaultSettings defaults = new DefaultSettings();
        defaults.setMaxDownloadFiles(9);
        preset.setConfig(defaults);
        preset.onCreate();
        assertEquals(9, preset.getConfig().getMaxDownloadFiles());
    }

    @Test
    public void adsRunOnTheStandInWithoutAnAd() throws Exception {
        startServices();
        InterstitialAdService ads = AppTestSupport.service("INTERSTITIALAD_SERVICE");
        final List<Boolean> states = new ArrayList<Boolean>();
        ads.addListener(new InterstitialAdService.AdStateListener() {
            public void onAdStateChanged(boolean loaded) {
                states.add(loaded);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistEdit.class);
        intent.putExtra("listid", "list-1");
        intent.putExtra("listname", "Mine");
        Activity playlist = Robolectric.buildActivity(PlaylistEdit.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, states.size());
        assertFalse(ads.isAdLoaded());
        View adButton = playlist.findViewById(R.id.aid_btn);
        assertEquals(View.INVISIBLE, adButton.getVisibility());
        adButton.performClick();
        assertFalse(ads.isAdLoaded());

        // The browser tab's banner asks the stand-in, which has no ad: the failure is logged.
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdMobView banner = (AdMobView) main.findViewById(R.id.ad_view);
        assertEquals(1, banner.getChildCount());
        assertTrue(main.findViewById(R.id.abc).getHeight() > 0);
        assertTrue(ShadowLog.getLogsForTag("FragmentAdMob").stream()
                .anyMatch(log -> log.msg.equals("onAdFailedToLoad (errorCode:3)")));
    }

    @Test
    public void imagesLoadFromTheServerThenFromTheDiskCache() throws Exception {
        startServices();
        assertTrue(ImageLoader.getInstance().isInited());
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        served.put("/favicon.ico", png.toByteArray());
        String url = local() + "/favicon.ico";

        final List<Bitmap> loaded = new ArrayList<Bitmap>();
        AsyncImageLoader.LoadCallback callback = new AsyncImageLoader.LoadCallback() {
            public void onLoaded(Bitmap bitmap, String address) {
                loaded.add(bitmap);
            }
        };
        AsyncImageLoader loader = AsyncImageLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.setCacheEnabled(true);
        loader.setCacheDir(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());
        // A second view asks while the first download runs: both get the image, fetched once.
        loader.loadBitmapOrDownload(url, true, callback);
        loader.loadBitmapOrDownload(url, true, callback);
        waitUntil(() -> loaded.size() == 2);
        assertNotNull(loaded.get(1));
        assertEquals(1, requests.get());

        // A new memory cache over the same folder finds it on disk, with the server gone.
        server.stop(0);
        BitmapCache cache = new BitmapCache(new HashMap<String, SoftReference<Bitmap>>());
        cache.setCacheDir(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());
        assertNotNull(cache.getBitmap(url));
        assertNull(cache.getBitmap(local() + "/other.png"));
    }
}
