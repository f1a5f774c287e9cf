/*
 * Copies the embedded player's play and pause events into the view's playState, which the view's
 * player methods check through isPlayable. The other playback events are only handed to the shared
 * logger.
 */
package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubePlayer;

class PlaybackListener implements YouTubePlayer.PlaybackEventListener
{
	final YouTubePlayerView playerView;

	PlaybackListener( YouTubePlayerView youTubePlayerView )
	{
		this.playerView = youTubePlayerView;
	}

	@Override
	public void onStopped()
	{
		YouTubePlayerView.logger.a( "onStopped" );
	}

	@Override
	public void onSeekTo( int position )
	{
		YouTubePlayerView.logger.a( "onSeekTo:" + position );
	}

	@Override
	public void onPlaying()
	{
		playerView.playState = 106;
		YouTubePlayerView.logger.a( "onPlaying" );
	}

	@Override
	public void onPaused()
	{
		// The paused code still counts as playable, so pause and getCurrentPosition keep reaching
		// the player.
		playerView.playState = 107;
		YouTubePlayerView.logger.a( "onPaused" );
	}

	@Override
	public void onBuffering( boolean isBuffering )
	{
		YouTubePlayerView.logger.a( "onBuffering:isBuffering:" + isBuffering );
	}
}
