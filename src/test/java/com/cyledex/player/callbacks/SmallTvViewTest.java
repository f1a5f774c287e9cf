package com.cyledex.player.callbacks;

import static com.cyledex.hdvideo.AppTestSupport.app;
import static com.cyledex.hdvideo.AppTestSupport.createSurfaces;
import static com.cyledex.hdvideo.AppTestSupport.idle;
import static com.cyledex.hdvideo.AppTestSupport.nextService;
import static com.cyledex.hdvideo.AppTestSupport.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyledex.model.StreamUrl;
import com.cyledex.hdvideo.AppTestSupport;
import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;
import com.velsarix.androidservice.SimpleMediaPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallTvViewTest {

	SimpleMediaPlaybackService service;

	@After
	public void reset() throws Exception {
		AppTestSupport.reset();
	}

	static Intent addLocal(StreamUrl video) {
		return new Intent(SimpleMediaPlaybackService.ACTION_LAUNCH_ADD_LOCAL_VIDEO)
				.setClass(app(), SimpleMediaPlaybackService.class)
				.putExtra(SimplePlayerActivity.EXTRA_LOCAL_VIDEO, video);
	}

	static List<View> windows() {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
	}

	/** Opens the window with a local video, as the media box does, and plays it. */
	View open(StreamUrl video) {
		service = Robolectric.buildService(SimpleMediaPlaybackService.class, addLocal(video)).create().startCommand(0, 1).get();
		assertEquals(1, windows().size());
		View window = windows().get(0);
		assertEquals(1, createSurfaces(window));
		idle(200);
		assertTrue(service.getPlayerController().isPlaying());
		return window;
	}

	static void touch(View v, int action, float x, float y, long time) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void windowPlaysMovesGoesOnAndTurnsFullScreenOnTap() {
		View window = open(stream("first", 2000));
		service.onStartCommand(addLocal(stream("second", 60000)), 0, 2);
		assertEquals(2, service.getPlaylistInfo().size());

		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		touch(window, MotionEvent.ACTION_DOWN, 100, 100, 0);
		touch(window, MotionEvent.ACTION_MOVE, 150, 130, 50);
		touch(window, MotionEvent.ACTION_UP, 150, 130, 100);
		assertEquals(50, params.x);
		assertEquals(30, params.y);

		// the first item ends: the window plays the next one
		idle(2500);
		assertEquals(1, service.getPlaylistInfo().getCurrentIndex());
		assertEquals(1, createSurfaces(window));
		idle(200);
		assertTrue(service.getPlayerController().isPlaying());

		touch(window, MotionEvent.ACTION_DOWN, 100, 100, System.currentTimeMillis());
		touch(window, MotionEvent.ACTION_UP, 100, 100, System.currentTimeMillis());
		assertTrue(windows().isEmpty());
		Intent full = nextService();
		assertEquals(SimpleMediaPlaybackService.ACTION_SWITCH_PLAYER_VIEW, full.getAction());
		service.onStartCommand(full, 0, 3);
		Intent player = shadowOf(app()).getNextStartedActivity();
		assertEquals(SimplePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getBooleanExtra(SimplePlayerActivity.EXTRA_NAME_ISPLYA_MEMORY, false));
	}

	@Test
	public void closeButtonAndEndOfListCloseTheWindow() {
		View window = open(stream("first", 60000));
		window.findViewById(R.id.iv_close_smalltv).performClick();
		assertTrue(windows().isEmpty());
		Intent remove = nextService();
		assertEquals(SimpleMediaPlaybackService.ACTION_REMOVE_SMALL_TV, remove.getAction());
		service.onStartCommand(remove, 0, 2);
		assertNull(service.getPlaylistInfo());

		open(stream("only", 2000));
		idle(2500);
		assertTrue(windows().isEmpty());
		assertEquals(SimpleMediaPlaybackService.ACTION_REMOVE_SMALL_TV, nextService().getAction());
	}
}
