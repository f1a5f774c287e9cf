/*
 * Stand-in for the YouTube Android Player API's support fragment (see YouTubePlayer.java): an
 * empty fragment whose initialize hands a local player to the listener on the main thread.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, new LocalPlayer(), false);
			}
		});
	}

	/** Keeps the state of one cued video; the position advances with the clock while playing. */
	static class LocalPlayer implements YouTubePlayer {
		private String videoId;
		private boolean playing;
		private boolean released;
		private int position;
		private long startedAt;
		private PlaybackEventListener playbackListener;
		private PlayerStateChangeListener stateListener;

		private void check() {
			if (released) {
				throw new IllegalStateException("This YouTubePlayer has been released");
			}
		}

		@Override
		public void cueVideo(String videoId) {
			check();
			this.videoId = videoId;
			position = 0;
			if (stateListener != null) {
				stateListener.onLoading();
				stateListener.onLoaded(videoId);
			} else {
				// Listeners are usually set right after cueing; report once they are.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (stateListener != null && !released) {
							stateListener.onLoading();
							stateListener.onLoaded(LocalPlayer.this.videoId);
						}
					}
				});
			}
		}

		@Override
		public void play() {
			check();
			if (!playing && videoId != null) {
				playing = true;
				startedAt = SystemClock.uptimeMillis();
				if (playbackListener != null) {
					playbackListener.onPlaying();
				}
			}
		}

		@Override
		public void pause() {
			check();
			if (playing) {
				position = getCurrentTimeMillis();
				playing = false;
				if (playbackListener != null) {
					playbackListener.onPaused();
				}
			}
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public void seekToMillis(int milliSeconds) {
			check();
			position = Math.max(0, milliSeconds);
			startedAt = SystemClock.uptimeMillis();
			if (playbackListener != null) {
				playbackListener.onSeekTo(position);
			}
		}

		@Override
		public int getCurrentTimeMillis() {
			return playing ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
		}

		@Override
		public int getDurationMillis() {
			return 0;
		}

		@Override
		public void release() {
			playing = false;
			released = true;
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
		}

		@Override
		public void setFullscreenControlFlags(int flags) {
		}

		@Override
		public void setPlaybackEventListener(PlaybackEventListener listener) {
			playbackListener = listener;
		}

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			stateListener = listener;
		}

		@Override
		public void setPlaylistEventListener(PlaylistEventListener listener) {
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
		}
	}
}
