package com.cyledex.hdvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.BaseLockActivity;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.camera.AsyncImageLoader;
import com.cyledex.hdvideo.camera.PasswordLockManager;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.fragment.PasscodeLockFragment;
import com.cyledex.model.StreamUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * What the tests share: the app's services started and waited for, bounded waits, the statics the
 * app keeps between Robolectric tests, a server on this machine, and what Robolectric does not do
 * by itself for the player (media info, surfaces, bound services).
 */
public final class AppTestSupport {

	/** The settings file's server in tests (pom.xml starts the tests with it): nothing leaves this machine. */
	public static final String CONFIG_HOST = "http://127.0.0.1:9";

	/** A condition waited for. */
	public interface Check {
		boolean ok() throws Exception;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	public static <T> T service(String name) {
		return (T) ServiceLocator.getInstance().getService(name);
	}

	public static PreferenceService prefs() {
		return service("PREFERENCE_SERVICE");
	}

	public static void agreeDisclaimer() {
		prefs().putBoolean("key_is_agree_Disclaimer", true);
	}

	/** Creates and starts the app's services, as the splash screen does, and waits for them. */
	public static void startServices() throws Exception {
		final boolean[] ready = {false};
		ServiceLocator.getInstance().init(new ServiceLocator.InitCallback() {
			public void onProgress(ServiceLocator.InitResult result) {
			}

			public void onReady() {
				ready[0] = true;
			}

			public void onFailure(Throwable thrown) {
				throw new AssertionError(thrown);
			}
		});
		waitUntil(() -> ready[0]);
	}

	/** Runs the main thread until the check holds (background work included), 15 s at most. */
	public static void waitUntil(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!check.ok()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** External storage in place, with the file types the media screens tell apart. */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
	}

	/** A server on 127.0.0.1 that answers each request on its own thread; stop it with stop(0). */
	public static HttpServer serve(HttpHandler handler) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	public static String address(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * The app keeps state in statics, and Robolectric runs every test in the same class loader:
	 * after each test, this puts them back as a new process has them.
	 */
	public static void reset() throws Exception {
		MainAct.bottomBar = null;
		MainAct.adInterstitialShown = false;
		AppConfig.viewMode = 2;
		AppConfig.sortMode = 3;
		AppConfig.countLimit = 0;
		System.setProperty("hdvideo.config.host", CONFIG_HOST);
		clear(ServiceLocator.class, "instance");
		clear(PasswordLockManager.class, "unlocked", "lockPending", "lockDisabled", "cameraHelper");
		clear(BaseLockActivity.class, "lockChecker");
		clear(PasscodeLockFragment.class, "passcodeLock");
		clear(AppConfig.class, "stringList", "downloadList", "selectedList");
		clear(AsyncImageLoader.class, "instance", "pendingUrls", "bitmapCache");
		ImageLoader.getInstance().destroy();
	}

	/** Empties the named static collections and sets the other named statics to null, false or 0. */
	private static void clear(Class<?> type, String... names) throws Exception {
		for (String name : names) {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			Object value = field.get(null);
			if (value instanceof Collection) {
				((Collection<?>) value).clear();
			} else if (value instanceof Map) {
				((Map<?, ?>) value).clear();
			} else if (field.getType() == boolean.class) {
				field.setBoolean(null, false);
			} else if (field.getType() == int.class) {
				field.setInt(null, 0);
			} else {
				field.set(null, null);
			}
		}
	}

	/** A local stream the ShadowMediaPlayer knows, lasting durationMs. */
	public static StreamUrl stream(String name, int durationMs) {
		String url = "file:///sdcard/" + name + ".mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(url), null),
				new ShadowMediaPlayer.MediaInfo(durationMs, 100));
		StreamUrl s = new StreamUrl(url, name);
		s.setId(name);
		return s;
	}

	/** Lets the bound services of the app answer with the given binder. */
	public static void bindable(Class<?> service, android.os.IBinder binder) {
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), service), binder);
	}

	/** The next service intent with an action (the player also starts its service without one). */
	public static Intent nextService() {
		Intent intent;
		do {
			intent = shadowOf(app()).getNextStartedService();
		} while (intent != null && intent.getAction() == null);
		return intent;
	}

	public static Intent nextActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Creates the surfaces of every SurfaceView under root whose surface does not exist yet. */
	public static int createSurfaces(View root) {
		int n = 0;
		if (root instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) root).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
				cb.surfaceCreated(holder);
				n++;
			}
		} else if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				n += createSurfaces(g.getChildAt(i));
			}
		}
		return n;
	}
}
