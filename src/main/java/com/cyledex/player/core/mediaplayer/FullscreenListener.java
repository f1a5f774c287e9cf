/*
 * Reacts to fullscreen toggles from the embedded YouTube player by pausing it and passing the
 * current position in milliseconds to the owning view, which decides what to open.
 */
package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenListener implements YouTubePlayer.OnFullscreenListener
{
	final YouTubePlayerView playerView;

	FullscreenListener( YouTubePlayerView youTubePlayerView )
	{
		this.playerView = youTubePlayerView;
	}

	@Override
	public void onFullscreen( boolean isFullscreen )
	{
		YouTubePlayerView.logger.a( "onFullscreen :" + isFullscreen );
		playerView.player.pause();
		playerView.openFullscreen( isFullscreen, playerView.player.getCurrentTimeMillis() );
	}
}
