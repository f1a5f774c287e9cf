/*
 * Follows the YouTube player's loading lifecycle. Its one active step runs on load: it applies the
 * position saved in the view and starts playback. The other events only go to the shared logger.
 */
package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubePlayer;

class StateListener implements YouTubePlayer.PlayerStateChangeListener
{
	final YouTubePlayerView playerView;

	StateListener( YouTubePlayerView youTubePlayerView )
	{
		this.playerView = youTubePlayerView;
	}

	@Override
	public void onAdStarted()
	{
		YouTubePlayerView.logger.a( "onAdStarted" );
	}

	@Override
	public void onError( YouTubePlayer.ErrorReason reason )
	{
		YouTubePlayerView.logger.a( "onError:reason:" + reason );
	}

	@Override
	public void onLoaded( String videoId )
	{
		// seekPosition comes from setSeekWhenPrepared or pauseAndMark and defaults to 0, so a
		// player rebuilt by resume continues from the saved point.
		playerView.player.seekToMillis( playerView.seekPosition );
		playerView.player.play();
		YouTubePlayerView.logger.a( "onLoaded:videoId:" + videoId + "   currentPosition:" + playerView.seekPosition + "  mplayer:"
									+ ( playerView.player.isPlaying() ) );
	}

	@Override
	public void onLoading()
	{
		YouTubePlayerView.logger.a( "onLoading" );
	}

	@Override
	public void onVideoEnded()
	{
		YouTubePlayerView.logger.a( "onVideoEnded" );
	}

	@Override
	public void onVideoStarted()
	{
		YouTubePlayerView.logger.a( "onVideoStarted" );
	}
}
