package com.cyledex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.core.ServiceLocator;
import com.cyledex.model.StreamUrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What Robolectric does not do by itself for the player: media info per data source, the
 * surface callbacks, the binding of the started services.
 */
public final class PlayerTestSupport {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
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

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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

	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The locator is a process-wide singleton; each test's app sets it up anew. */
	public static void resetLocator() throws Exception {
		Field instance = ServiceLocator.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
