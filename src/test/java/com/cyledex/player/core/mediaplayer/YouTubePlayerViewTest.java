package com.cyledex.player.core.mediaplayer;

import static com.cyledex.hdvideo.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.cyledex.model.CachedVideo;
import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.player.core.MediaPlayerController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerViewTest {

	@After
	public void reset() throws Exception {
		AppTestSupport.reset();
	}

	@Test
	public void loadsPlaysAndResumesWhereItWasMarked() {
		final List<MediaPlayerController> opened = new ArrayList<MediaPlayerController>();
		YouTubePlayerView view = load(5000, opened);
		assertFalse(view.isPlaying());
		idle(0);
		assertEquals(1, opened.size());
		assertSame(view, opened.get(0));
		assertTrue(view.isPlaying());
		assertEquals(5000, view.getCurrentPosition());

		idle(2000);
		view.pauseAndMark();
		assertTrue(view.isPaused());
		view.resume();
		idle(0);
		assertEquals(1, opened.size());
		assertTrue(view.isPlaying());
		assertEquals(7000, view.getCurrentPosition());
	}

	@Test
	public void controlsAfterPauseAndMarkLeaveTheReleasedPlayerAlone() {
		YouTubePlayerView view = load(0, new ArrayList<MediaPlayerController>());
		idle(0);
		view.pauseAndMark();
		view.pause();
		assertFalse(view.isPlaying());
		assertEquals(0, view.getDuration());
		view.resume();
		view.pauseAndMark();
		assertTrue(view.isPaused());
	}

	/** A view on a new activity, loading video "abc"; each opened player is added to opened. */
	private static YouTubePlayerView load(int seekWhenPrepared, final List<MediaPlayerController> opened) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		YouTubePlayerView view = new YouTubePlayerView(activity);
		activity.setContentView(view);
		view.setSeekWhenPrepared(seekWhenPrepared);
		view.load(new CachedVideo("abc"), "abc", activity, new MediaPlayerController.PlayerHostCallback() {
			@Override
			public void onPlayerOpened(MediaPlayerController controller) {
				opened.add(controller);
			}

			@Override
			public void onPlayerReset() {
			}
		});
		return view;
	}
}
