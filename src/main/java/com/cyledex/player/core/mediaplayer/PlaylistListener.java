package com.cyledex.player.core.mediaplayer;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Logs playlist navigation only; playState is not changed.
 */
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
		YouTubePlayerView.logger.a( (Object) "onPrevious" );
	}

	@Override
	public void onPlaylistEnded()
	{
		YouTubePlayerView.logger.a( (Object) "onPlaylistEnded" );
	}

	@Override
	public void onNext()
	{
		YouTubePlayerView.logger.a( (Object) "onNext" );
	}
}
