package com.cyledex.player;

import static com.cyledex.hdvideo.AppTestSupport.createSurfaces;
import static com.cyledex.hdvideo.AppTestSupport.idle;
import static com.cyledex.hdvideo.AppTestSupport.nextActivity;
import static com.cyledex.hdvideo.AppTestSupport.nextService;
import static com.cyledex.hdvideo.AppTestSupport.prefs;
import static com.cyledex.hdvideo.AppTestSupport.stream;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.PreferenceKeys;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.StreamUrl;
import com.cyledex.player.callbacks.CoverFlowView;
import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.SimplePlayerActivity;
import com.velsarix.androidservice.SimpleMediaPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragment2Test {

	SimplePlayerActivity activity;
	org.robolectric.android.controller.ActivityController<SimplePlayerActivity> controller;

	@After
	public void reset() throws Exception {
		AppTestSupport.reset();
	}

	/** Starts the items as the app does, lets the service open the player, and plays the first. */
	PlayerFragment2 open(BaseInfo... items) {
		SimplePlayerActivity.startPlaylist(AppTestSupport.app(), new ArrayList<BaseInfo>(Arrays.asList(items)));
		Intent launch = nextService();
		SimpleMediaPlaybackService service = Robolectric.buildService(SimpleMediaPlaybackService.class, launch)
				.create().startCommand(0, 1).get();
		AppTestSupport.bindable(SimpleMediaPlaybackService.class, service.onBind(launch));
		Intent started = nextActivity();
		assertEquals(SimplePlayerActivity.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(SimplePlayerActivity.class, started).setup();
		activity = controller.get();
		idle(0);
		PlayerFragment2 f = (PlayerFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		if (items[0] instanceof StreamUrl) {
			startSurface(f);
		}
		return f;
	}

	static void startSurface(PlayerFragment2 f) {
		assertEquals(1, createSurfaces(f.playerContainer));
		idle(200);
	}

	static String title(PlayerFragment2 f) {
		return ((TextView) f.rootView.findViewById(R.id.tv_title)).getText().toString();
	}

	static int position(PlayerFragment2 f) {
		idle(0);
		return f.playerView.getCurrentPosition();
	}

	static void click(PlayerFragment2 f, int id) {
		f.rootView.findViewById(id).performClick();
	}

	@Test
	public void playsThePlaylistWithTransportControls() {
		PlayerFragment2 f = open(stream("first", 60000), stream("second", 60000));
		assertTrue(f.playerView.isPlaying());
		assertEquals("first", title(f));

		click(f, R.id.np_pause);
		assertFalse(f.playerView.isPlaying());
		click(f, R.id.np_pause);
		assertTrue(f.playerView.isPlaying());

		f.playerView.seekTo(20000);
		idle(0);
		click(f, R.id.np_ffwd);
		assertEquals(35000, position(f), 50);
		click(f, R.id.np_rew);
		assertEquals(20000, position(f), 50);
		SeekBar progress = (SeekBar) f.rootView.findViewById(R.id.np_mediacontroller_progress);
		shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 500, true);
		assertEquals(30000, position(f), 50);

		click(f, R.id.np_next);
		startSurface(f);
		assertEquals("second", title(f));
		assertTrue(f.playerView.isPlaying());
		click(f, R.id.np_prev);
		startSurface(f);
		assertEquals("first", title(f));
		assertTrue(f.playerView.isPlaying());

		SeekBar volume = (SeekBar) f.rootView.findViewById(R.id.sb_voice);
		assertTrue(volume.getWidth() > 0);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(4, volume.getProgress());
	}

	@Test
	public void volumeKeysReachTheRestoredPlayerAfterTheScreenIsRecreated() {
		open(stream("first", 60000));
		controller.recreate();
		activity = controller.get();
		idle(0);
		PlayerFragment2 f = (PlayerFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		SeekBar volume = (SeekBar) f.rootView.findViewById(R.id.sb_voice);
		int before = volume.getProgress();
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(before + 1, volume.getProgress());
	}

	@Test
	public void controlButtonsActOnPlaylistScreenAndHost() {
		PlayerFragment2 f = open(stream("first", 60000), stream("second", 60000));

		// play modes: the default mode 5 (auto next), then repeat one, repeat all, back to the default
		assertEquals(5, f.playlist.getPlayMode());
		click(f, R.id.but_cycle_play);
		assertEquals(2, f.playlist.getPlayMode());
		click(f, R.id.but_cycle_play);
		assertEquals(3, f.playlist.getPlayMode());
		click(f, R.id.but_cycle_play);
		assertEquals(5, f.playlist.getPlayMode());
		click(f, R.id.but_shuffle_play);
		assertTrue(f.playlist.isShuffled());

		click(f, R.id.but_screen_islock);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
		click(f, R.id.but_screen_islock);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

		click(f, R.id.iv_quality);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("default", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);

		click(f, R.id.iv_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		click(f, R.id.but_video_list);
		CoverFlowView cover = (CoverFlowView) ((android.view.ViewGroup) f.rootView.findViewById(R.id.ll_coverflow)).getChildAt(0);
		cover.layout(0, 0, 600, 120);
		float pitch = (120 - 2 * cover.getResources().getDimension(R.dimen.player_coverfolw_name)) * 4f / 3f
				+ 8 * cover.getResources().getDisplayMetrics().density;
		cover.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300 + pitch, 60, 0));
		cover.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 300 + pitch, 60, 0));
		startSurface(f);
		assertEquals("second", title(f));

		click(f, R.id.but_finish);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rememberedPositionIsSavedOnPauseAndResumed() {
		prefs().putBoolean(PreferenceKeys.MemoryPlayKey, true);
		StreamUrl first = stream("first", 60000);
		first.setStatus(20000);
		PlayerFragment2 f = open(first);
		assertEquals(20000, f.playerView.getCurrentPosition(), 300);
		idle(3000);
		controller.pause();
		assertEquals(23000, first.getStatus(), 300);
	}

	@Test
	public void completionFollowsThePlayMode() {
		PlayerFragment2 f = open(stream("first", 2000), stream("second", 2000));
		// mode 5: on to the next item, then the end of the list closes the player
		idle(2500);
		assertEquals("second", title(f));
		startSurface(f);
		idle(2500);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeKeyFollowsTheBackPlaySetting() {
		PlayerFragment2 f = open(stream("first", 60000), stream("second", 60000));
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");

		prefs().putInt(PreferenceKeys.BackPlayKey, 2);
		activity.sendBroadcast(home);
		idle(0);
		assertTrue(f.playerView.isPlaying());

		prefs().putInt(PreferenceKeys.BackPlayKey, 1);
		activity.sendBroadcast(home);
		idle(0);
		assertFalse(f.playerView.isPlaying());

		prefs().putInt(PreferenceKeys.BackPlayKey, 3);
		activity.sendBroadcast(home);
		idle(0);
		assertTrue(activity.isFinishing());
		Intent window = nextService();
		assertEquals(SimpleMediaPlaybackService.ACTION_LAUNCH_SMALL_TV, window.getAction());
		assertEquals(SimpleMediaPlaybackService.class.getName(), window.getComponent().getClassName());
	}

	@Test
	public void onlineVideoTheHostCannotResolveEndsWithTheNetworkErrorAndNoQualities() throws Exception {
		PlayerFragment2 f = open(new CachedVideo("abc"));
		TextView error = (TextView) f.playerView.findViewById(R.id.tv_error);
		waitUntil(() -> {
			idle(50);
			return error.getVisibility() == android.view.View.VISIBLE;
		});
		assertEquals(activity.getString(R.string.network_or_file_error), error.getText().toString());
		click(f, R.id.iv_quality);
		assertEquals(activity.getString(R.string.not_quality_for_selected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the cover flow lists such items too
		click(f, R.id.but_video_list);
		CoverFlowView cover = (CoverFlowView) ((android.view.ViewGroup) f.rootView.findViewById(R.id.ll_coverflow)).getChildAt(0);
		cover.layout(0, 0, 600, 120);
		cover.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 120, android.graphics.Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void draggingTheSeekBarBeforeAPlayerExistsIsIgnored() {
		PlayerFragment2 f = open(new CachedVideo("abc"));
		SeekBar progress = (SeekBar) f.rootView.findViewById(R.id.np_mediacontroller_progress);
		shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 500, true);
		assertEquals(0, f.playerView.getCurrentPosition());
	}

	@Test
	public void callsAndScreenOffPauseUnlessBackPlayIsOn() {
		PlayerFragment2 f = open(stream("first", 60000));
		prefs().putInt(PreferenceKeys.BackPlayKey, 2);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertTrue(f.playerView.isPlaying());

		prefs().putInt(PreferenceKeys.BackPlayKey, 1);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertFalse(f.playerView.isPlaying());

		click(f, R.id.np_pause);
		assertTrue(f.playerView.isPlaying());
		android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING, "123");
		idle(0);
		assertFalse(f.playerView.isPlaying());
	}

	@Test
	public void aSecondTapDuringTheSnapLeavesOneAnimation() {
		CoverFlowView cover = new CoverFlowView(RuntimeEnvironment.getApplication());
		final int[] selected = new int[1];
		cover.setCoverFlowListener(new CoverFlowView.CoverFlowListener() {
			public int getCount(CoverFlowView view) {
				return 3;
			}

			public Bitmap getImage(CoverFlowView view, int position) {
				return null;
			}

			public void onTileSelected(CoverFlowView view, int position) {
				selected[0]++;
			}

			public void onTileClicked(CoverFlowView view, int position) {
			}

			public String getTitle(CoverFlowView view, int position) {
				return null;
			}
		});
		Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(cover);
		cover.layout(0, 0, 600, 120);
		for (int tap = 0; tap < 2; tap++) {
			cover.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 60, 0));
			cover.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 500, 60, 0));
		}
		idle(2000);
		assertEquals(1, selected[0]);
	}
}
