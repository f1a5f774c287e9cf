/*
 * Registered by the view to receive playlist navigation events from the YouTube player. Each
 * callback only hands an event name to the shared logger and changes no state.
 */
package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubePlayer;

class PlaylistListener implements YouTubePlayer.PlaylistEventListener
{
	final YouTubePlayerView playerView;

	PlaylistListener( YouTubePlayerView youTubePlayerView )
	{
		this.playerView = youTubePlayerView;
	}

	@Override
	public void onPrevious()
	{
		YouTubePlayerView.logger.a( "onPrevious" );
	}

	@Override
	public void onPlaylistEnded()
	{
		YouTubePlayerView.logger.a( "onPlaylistEnded" );
	}

	@Override
	public void onNext()
	{
		YouTubePlayerView.logger.a( "onNext" );
	}
}
