/*
 * Completes the asynchronous YouTube player setup started by the view's load and resume. On
 * success it stores the player, cues the video unless the state was restored, attaches the event
 * listeners and notifies the host only on a first open. On failure it marks the view unplayable
 * and asks the host to reset.
 */
package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class InitializedListener implements YouTubePlayer.OnInitializedListener
{
	final YouTubePlayerView playerView;

	InitializedListener( YouTubePlayerView youTubePlayerView )
	{
		this.playerView = youTubePlayerView;
	}

	@Override
	public void onInitializationSuccess( YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored )
	{
		playerView.player = player;
		YouTubePlayerView.logger.a( "onInitializationSuccess mVidoinfo.getVideoId():" + playerView.videoInfo.getFileName() );
		// A restored player already holds its video, so cueing is skipped.
		if( !wasRestored )
			player.cueVideo( playerView.videoInfo.getFileName() );

		playerView.initPlayerListeners();
		YouTubePlayerView.logger.a( "mPlayState:" + playerView.playState );
		// Both re-initialization paths (pauseAndMark, then resume) set one of these states first,
		// so a rebuilt player is not announced to the host again.
		if( playerView.playState != YouTubePlayerView.STATE_RELEASED2
				&& playerView.playState != YouTubePlayerView.STATE_RESUMING )
			playerView.callback.onPlayerOpened( playerView );

		playerView.playState = 104;
	}

	@Override
	public void onInitializationFailure( YouTubePlayer.Provider provider, YouTubeInitializationResult result )
	{
		// Code 109 makes isPlayable false, so pause, isPlaying and the position getters stop
		// reaching the player.
		playerView.playState = 109;
		YouTubePlayerView.logger.a( "onInitializationFailure" );
		playerView.callback.onPlayerReset();
	}
}
