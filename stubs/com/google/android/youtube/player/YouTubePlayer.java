/*
 * Stand-in for the YouTube Android Player API (not served by any package registry). Plain
 * replacement written from the app's calls: it plays nothing; it keeps the cued video, the play
 * state and the position, and reports them to the listeners the app sets.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

	enum ErrorReason { UNKNOWN }

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int newPositionMillis);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	interface PlaylistEventListener {
		void onPrevious();

		void onNext();

		void onPlaylistEnded();
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}

	void cueVideo(String videoId);

	void play();

	void pause();

	boolean isPlaying();

	void seekToMillis(int milliSeconds);

	int getCurrentTimeMillis();

	int getDurationMillis();

	void release();

	void setFullscreen(boolean fullscreen);

	void setFullscreenControlFlags(int flags);

	void setPlaybackEventListener(PlaybackEventListener listener);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setPlaylistEventListener(PlaylistEventListener listener);

	void setOnFullscreenListener(OnFullscreenListener listener);
}
