/*
 * Wraps a SurfaceMediaPlayer in a LinearLayout that also shows a spinner, a background and an
 * error text, and implements MediaPlayerController itself. An integer state gates every call.
 * While no player is ready, seek, quality and pause requests are stored in fields, and getters
 * answer from those fields. play and playVideoWithSource create the player, attach
 * playerCallbackAdapter, set state 101, push the stored settings in through applyPendingSettings,
 * then hand over the media. Player events come back through the two adapters, which update state
 * (and, on open, the overlays) before passing the events on to the host's callbacks.
 */
package com.cyledex.player.callbacks;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.AppResources;
import com.cyledex.player.core.MediaPlayerController;
import com.cyledex.player.core.mediaplayer.SurfaceMediaPlayer;
import com.cyledex.player.core.mediaplayer.YouTubePlayerView;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.StreamUrl;
import com.cyledex.model.VideoQualitySelector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class PlayerView2 extends LinearLayout implements MediaPlayerController {
	/**
	 * Play state. Idle (100) and stopped (110) accept new playback, and 101 is set once a player
	 * is being opened. 201 (STATE_ERROR2) is set after a failed resolve or a reset, and 202
	 * (STATE_COMPLETED2) also blocks readiness. The adapters also write the interface's
	 * STATE_PREPARED, STATE_ERROR and STATE_COMPLETED here.
	 */
	int state = 100;

	BaseInfo videoInfo;
	/**
	 * Seek target stored while no player is ready, as passed to seekTo. 0 doubles as 'nothing
	 * pending', so a stored seek to 0 is never forwarded.
	 */
	private int seekPosition;
	private String quality;
	/**
	 * Stored transport request for the next player: 0 none, 1 pause, 2 pauseAndMark.
	 */
	private int pendingAction;
	/**
	 * Quality map that getQualitys returns before a player is ready; setInitQualitys fills it and
	 * play clears it.
	 */
	private Map<String, String> qualitys;

	Activity activity;
	org.apache.log4j.w logger = org.apache.log4j.w
			.g("NPPlayerView");
	private ProgressBar progressBar;
	private View backgroundView;
	public static boolean sDebug = false;
	private TextView errorText;
	String sourceTag;
	public static final int STATE_ERROR2 = 201;
	public static final int STATE_COMPLETED2 = 202;
	MediaPlayerController.PlayerCallback playerCallback;
	FrameLayout playerContainer;
	public MediaPlayerController player;

	public PlayerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlayerView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public PlayerView2(Context context) {
		super(context);
		initView();
	}

	/**
	 * Keeps a surface player's video sized to this view whenever the layout changes this view's
	 * size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		logger.a("viewSizeChanged w:" + w + " h" + h + " oldw:" + oldw + " oldh:" + oldh);
		if (player instanceof SurfaceMediaPlayer) {
			((SurfaceMediaPlayer) player).resizeToView(w, h);
		}

	}

	/**
	 * Inflates the layout straight into this view (attachToRoot true), so the lookups below find
	 * children of this LinearLayout. Focus is requested so the view can receive key events.
	 */
	private void initView() {
		state = 100;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AppResources.LayoutRes.baseplayerview, this, true);
		playerContainer = (FrameLayout) view.findViewById(AppResources.IdRes.playerview);
		progressBar = (ProgressBar) view.findViewById(AppResources.IdRes.progressbar);
		errorText = (TextView) view.findViewById(AppResources.IdRes.tv_error);
		backgroundView = view.findViewById(AppResources.IdRes.bg_view);

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * The error state shows the message and background without the spinner, and loading shows the
	 * spinner over the background. showProgress (used while switching quality) shows only the
	 * spinner, and hideAll clears all three.
	 */
	void showError(int errorMessage) {
		errorText.setText(errorMessage);
		errorText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		backgroundView.setVisibility(View.VISIBLE);
	}

	void showLoadingOverlay() {
		errorText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		backgroundView.setVisibility(View.VISIBLE);
	}

	private void showProgress() {
		errorText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		backgroundView.setVisibility(View.GONE);
	}

	private void hideAll() {
		errorText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		backgroundView.setVisibility(View.GONE);
	}

	/**
	 * Ready means a player exists and the state is not 100, 201 or 202. States 101, 110 and the
	 * adapter-set states all pass, so after stop() sets 110, calls still go to the old player.
	 */
	private boolean isPlayerReady() {
		return player != null && state != 100
				&& state != STATE_ERROR2 && state != STATE_COMPLETED2;
	}

	/**
	 * Ends a video that could not be resolved with the given message.
	 */
	void setVideoActionFinish(int errorMessage) {
		showError(errorMessage);
		state = STATE_ERROR2;
	}

	/**
	 * resetPendingState runs before applyPendingSettings, so values buffered earlier are cleared
	 * here.
	 */
	public void play(String url, PlayerHostCallback callback) {
		// Only idle (100) or stopped (110) may start playback; in any other state the call returns
		// before the callback is stored.
		if (state != 100 && state != 110) {
			return;
		}
		playCallback = callback;
		resetPendingState();
		SurfaceMediaPlayer surfacePlayer = new SurfaceMediaPlayer(getContext());
		player = surfacePlayer;
		player.setPlayerCallback(playerCallbackAdapter);
		state = 101;
		applyPendingSettings();

		// The caller's callback goes straight to the player here, not playCallbackAdapter, so on
		// this path onPlayerOpened neither sets the prepared state nor hides the overlays.
		surfacePlayer.setDataSource(url, callback);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		playerContainer.removeAllViews();
		playerContainer.addView(surfacePlayer, params);
	}

	/**
	 * Pushes stored values into the new player and then clears them, but keeps qualitys. Example:
	 * seekTo(45000) and pause() while idle leave seekPosition 45000 and pendingAction 1, so the
	 * new player gets setSeekWhenPrepared(45000) and pause() before its media is set.
	 */
	private void applyPendingSettings() {
		if (seekPosition != 0) {
			player.setSeekWhenPrepared(seekPosition);
		}
		if (quality != null) {
			player.setQuality(quality);
		}
		if (pendingAction == 1) {
			player.pause();
		} else if (pendingAction == 2) {
			player.pauseAndMark();
		}
		seekPosition = 0;
		quality = null;
		pendingAction = 0;
	}

	/**
	 * Unlike applyPendingSettings, this also forgets the quality map from setInitQualitys.
	 */
	private void resetPendingState() {
		seekPosition = 0;
		quality = null;
		qualitys = null;
		pendingAction = 0;
	}

	/**
	 * Passes player events on to playerCallback. Completion and error only change state when a
	 * listener is set; prepared always does.
	 */
	PlayerCallback playerCallbackAdapter = new PlayerCallback() {

		@Override
		public void onBufferingUpdate(int percent) {
			if (playerCallback != null) {
				playerCallback.onBufferingUpdate(percent);
			}
		}

		@Override
		public void onPlaybackCompleted() {
			if (playerCallback != null) {
				state = STATE_COMPLETED;
				playerCallback.onPlaybackCompleted();
			}
		}

		@Override
		public void onError(int what, String extra) {
			if (playerCallback != null) {
				state = STATE_ERROR;
				playerCallback.onError(what, extra);
			}
		}

		@Override
		public void onInfo(int what, String extra) {
			if (playerCallback != null) {
				playerCallback.onInfo(what, extra);
			}
		}

		@Override
		public void onPrepared() {
			state = STATE_PREPARED;
			if (playerCallback != null) {
				playerCallback.onPrepared();
			}
		}

		@Override
		public void onPlayingChanged(boolean playing) {
			if (playerCallback != null) {
				playerCallback.onPlayingChanged(playing);
			}
		}

		@Override
		public boolean onConfigurationChanged(android.content.res.Configuration newConfig) {
			// Without a host callback, the change is reported as handled (true).
			return playerCallback != null ? playerCallback.onConfigurationChanged(newConfig) : true;
		}

	};

	final void setInitQualitys(CachedVideo videoInfo) {
		this.qualitys = videoInfo.getQualityUrls();
	}

	/**
	 * Runs a VideoInfoTask holding this view and the id on the executor from ServiceLocator
	 * instead of on the calling thread.
	 */
	private void fetchPlayUrl(String vid) {
		ServiceLocator sl = ServiceLocator.getInstance();
		Executor executor = sl.getExecutor();
		executor.execute(new VideoInfoTask(this, vid));

	}

	/**
	 * Host callback from the latest accepted play call; playCallbackAdapter forwards to it.
	 */
	PlayerHostCallback playCallback;
	/**
	 * Keeps state in step with the player: a reset (201) makes isPlayerReady false again, and an
	 * opened player hides the overlays.
	 */
	PlayerHostCallback playCallbackAdapter = new PlayerHostCallback() {

		@Override
		public void onPlayerOpened(MediaPlayerController controller) {
			state = STATE_PREPARED;
			if (playCallback != null) {
				playCallback.onPlayerOpened(controller);
			}
			hideAll();
		}

		@Override
		public void onPlayerReset() {
			state = STATE_ERROR2;
			if (playCallback != null) {
				playCallback.onPlayerReset();
			}
		}

	};

	public void playVideo(BaseInfo videoInfo, PlayerHostCallback playCallback) {
		playVideoWithSource(videoInfo, playCallback, null, null);
	}

	/**
	 * The activity is set before the state check, so a rejected call still replaces it.
	 */
	public void playVideoWithSource(BaseInfo videoInfo, PlayerHostCallback playCallback, String sourceTag, Activity activity) {
		this.activity = activity;

		logger.a("IPlayerControl.STATE_IDLE:100  mState:" + state);
		logger.a("IPlayerControl.STATE_IDLE:" + (state != 100 || state != 110) + "  mState:" + state);
		// playback only starts from the idle or stopped state
		if (state != 100 && state != 110) {
			return;
		}
		// The overlay stays up until playCallbackAdapter.onPlayerOpened calls hideAll, or until
		// setVideoActionFinish swaps it for the error text.
		showLoadingOverlay();
		this.playCallback = playCallback;
		this.sourceTag = sourceTag;
		this.videoInfo = videoInfo;
		// A bare stream URL becomes a one-entry quality map keyed "default" and titled with the
		// stream's name, so every branch that creates a player gives setMediaItem a
		// VideoQualitySelector.
		if (this.videoInfo instanceof StreamUrl) {
			StreamUrl streamUrl = (StreamUrl) this.videoInfo;
			SurfaceMediaPlayer surfacePlayer = new SurfaceMediaPlayer(getContext());
			player = surfacePlayer;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			playerContainer.removeAllViews();
			playerContainer.addView(surfacePlayer, params);

			Map<String, String> qualities = new HashMap<String, String>();
			qualities.put("default", streamUrl.getUrl());
			VideoQualitySelector selector = new VideoQualitySelector(qualities, streamUrl.getName());
			// Every branch follows the same order. The callback comes first so events raised
			// during setMediaItem reach the adapter, then state 101 makes isPlayerReady true, then
			// the stored settings, then the media.
			player.setPlayerCallback(playerCallbackAdapter);
			state = 101;
			applyPendingSettings();
			surfacePlayer.setMediaItem(selector, playCallbackAdapter);
			showLoadingOverlay();
		} else if (this.videoInfo instanceof VideoQualitySelector) {
			if (this.videoInfo instanceof CachedVideo) {

				CachedVideo tmp = (CachedVideo) this.videoInfo;

				// Without quality URLs, the cached video is resolved on the executor first. No
				// player is created and the state keeps its idle or stopped value, so a second
				// call is still accepted meanwhile.
				if (tmp.getQualityUrls() == null) {
					fetchPlayUrl(tmp.getFileName());
				} else {
					SurfaceMediaPlayer surfacePlayer = new SurfaceMediaPlayer(getContext());
					player = surfacePlayer;
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					params.gravity = Gravity.CENTER;
					playerContainer.removeAllViews();
					playerContainer.addView(surfacePlayer, params);
					player.setPlayerCallback(playerCallbackAdapter);
					state = 101;
					applyPendingSettings();
					surfacePlayer.setMediaItem(tmp, playCallbackAdapter);
					showLoadingOverlay();
				}
			} else {
				VideoQualitySelector selector = (VideoQualitySelector) this.videoInfo;

				SurfaceMediaPlayer surfacePlayer = new SurfaceMediaPlayer(getContext());
				player = surfacePlayer;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				params.gravity = Gravity.CENTER;
				playerContainer.removeAllViews();
				playerContainer.addView(surfacePlayer, params);
				player.setPlayerCallback(playerCallbackAdapter);
				state = 101;
				applyPendingSettings();
				surfacePlayer.setMediaItem(selector, playCallbackAdapter);
				showLoadingOverlay();
			}

		}
	}

	/**
	 * Also passes visibility to the container and to the player's own view, so the player follows
	 * this view's visibility.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		playerContainer.setVisibility(visibility);
		if (player instanceof YouTubePlayerView) {
			((YouTubePlayerView) player).setVisibility(visibility);
		} else if (player instanceof SurfaceMediaPlayer) {
			((SurfaceMediaPlayer) player).setVisibility(visibility);
		}
	}

	@Override
	public void setPlayerCallback(PlayerCallback cb) {
		this.playerCallback = cb;
	}

	@Override
	public boolean isPlaying() {
		return isPlayerReady() ? player.isPlaying() : false;
	}

	@Override
	public void pause() {
		if (isPlayerReady()) {
			player.pause();
		} else {
			// While not ready, the pause is remembered and applied to the next player by
			// applyPendingSettings.
			pendingAction = 1;
		}
	}

	@Override
	public void pauseAndMark() {
		if (isPlayerReady()) {
			player.pauseAndMark();
		} else {
			pendingAction = 2;
		}
	}

	@Override
	public void resume() {
		if (isPlayerReady()) {
			player.resume();
		} else {
			// Cancels any stored pause, so the next player is not paused on start.
			pendingAction = 0;
		}
	}

	@Override
	public void stop() {
		if (isPlayerReady()) {
			player.stop();
		}
		// Stopped (110) is set even when nothing was playing, which lets the play methods accept a
		// new item.
		state = 110;
	}

	@Override
	public long getDuration() {
		// Without a ready player, falls back to the cached video's stored length (seconds), otherwise 0.
		return isPlayerReady() ? player.getDuration()
				: videoInfo instanceof CachedVideo ? ((CachedVideo) videoInfo).getPosition() * 1000 : 0L;
	}

	@Override
	public int getCurrentPosition() {
		// Before a player is ready, this reports the stored seek target, or 0 if none.
		return isPlayerReady() ? player.getCurrentPosition() : seekPosition;
	}

	@Override
	public boolean isPaused() {
		return isPlayerReady() ? player.isPaused() : true;
	}

	@Override
	public void seekTo(int milsecond) {
		if (isPlayerReady()) {
			player.seekTo(milsecond);
		} else {
			// seekTo and setSeekWhenPrepared store into the same field, so the later call wins.
			seekPosition = milsecond;
		}
	}

	@Override
	public void setSeekWhenPrepared(int milisecond) {
		if (isPlayerReady()) {
			player.setSeekWhenPrepared(milisecond);
		} else {
			seekPosition = milisecond;
		}
	}

	@Override
	public void rewind(long milsecond) {
		// Relative moves are dropped rather than stored when no player is ready; the same holds
		// for fastForward, resumeForeground and the two mode setters below.
		if (isPlayerReady()) {
			player.rewind(milsecond);
		}
	}

	@Override
	public void fastForward(long milsecond) {
		if (isPlayerReady()) {
			player.fastForward(milsecond);
		}
	}

	@Override
	public void resumeForeground() {
		if (isPlayerReady()) {
			player.resumeForeground();
		}
	}

	@Override
	public void setBackgroundMode(boolean setOrCancel) {
		if (isPlayerReady()) {
			player.setBackgroundMode(setOrCancel);
		}
	}

	@Override
	public void setIsReleaseOnSurfaceDestroyed(boolean setOrCancel) {
		if (isPlayerReady()) {
			player.setIsReleaseOnSurfaceDestroyed(setOrCancel);
		}
	}

	@Override
	public Map<String, String> getQualitys() {
		return isPlayerReady() ? player.getQualitys() : qualitys;
	}

	@Override
	public void setQuality(String level) {
		if (isPlayerReady()) {
			// Only the spinner covers the switch; backgroundView stays hidden.
			showProgress();
			player.setQuality(level);
		} else {
			this.quality = level;
		}
	}

	@Override
	public String getCurrentQuality() {
		return isPlayerReady() ? player.getCurrentQuality() : quality;
	}

	@Override
	public void release() {
		// Only a ready player is released; the state goes back to stopped so the next item plays.
		if (isPlayerReady()) {
			player.release();
		}
		state = 110;
	}

	@Override
	public int getPlayerState() {
		// Reports idle (100) whenever no player is ready, including after states 201 and 202.
		return isPlayerReady() ? player.getPlayerState() : 100;
	}
}
