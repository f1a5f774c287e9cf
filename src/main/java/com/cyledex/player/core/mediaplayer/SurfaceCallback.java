/*
 * Keeps a SurfaceMediaPlayer's MediaPlayer in step with its drawing surface. When the surface goes
 * away it saves the position and either pauses or releases the player. When a surface appears it
 * reattaches a kept player or reopens the video. When the size changes it resumes playback once
 * the surface matches the video. releaseOnSurfaceDestroyed chooses between keeping the player
 * across a surface loss and tearing it down, and seekWhenPrepared carries the position across.
 */
package com.cyledex.player.core.mediaplayer;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback
{
	SurfaceCallback( SurfaceMediaPlayer surfaceMediaPlayer )
	{
		this.playerView = surfaceMediaPlayer;
	}

	final SurfaceMediaPlayer playerView;

	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		playerView.logger.a( "surfaceDestroyed mPlayBackState:" + playerView.internalState );

		playerView.surfaceHolder = null;
		if( playerView.mediaPlayer != null )
		{
			// The position is saved before any pause or release, so a later openVideo or
			// surfaceChanged can seek back to it.
			playerView.seekWhenPrepared = playerView.mediaPlayer.getCurrentPosition();
			if( playerView.isInPlaybackState() )
			{
				playerView.mediaPlayer.pause();
				playerView.internalState = 107;
			}
			else
				playerView.releaseInternal( false );
		}
		playerView.logger.a( "surfaceDestroyed isBackgroundPlay:" + playerView.backgroundMode + "   mIsReleaseOnSurfaceDestroyed:"
							 + playerView.releaseOnSurfaceDestroyed );

		if( playerView.backgroundMode )
			playerView.openVideo();

		// When the flag is set, the player is kept and only the state is marked. surfaceCreated
		// then reattaches it instead of reopening.
		if( playerView.releaseOnSurfaceDestroyed )
			playerView.playerState = 107;
		else
			playerView.releaseInternal( true );
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		playerView.logger.a( "surfaceCreated mMediaPlayer:" + String.valueOf( playerView.mediaPlayer ) + "   mIsNotReleaseOnSurfaceDestroyed:"
							 + playerView.releaseOnSurfaceDestroyed );

		playerView.surfaceHolder = holder;
		if( playerView.mediaPlayer != null && playerView.releaseOnSurfaceDestroyed )
		{
			// The flag is cleared here, so the next surface loss releases the player unless the
			// owner sets the flag again.
			playerView.releaseOnSurfaceDestroyed = false;
			playerView.mediaPlayer.setDisplay( playerView.surfaceHolder );
			playerView.logger.a( "surfaceCreated mPlayBackState:" + playerView.internalState );

			if( playerView.isInPlaybackState() )
			{
				if( !playerView.paused )
				{
					playerView.mediaPlayer.start();
					playerView.internalState = 106;
				}
				else
				{
					// paused: start briefly, then pause again
					playerView.mediaPlayer.start();
					// A paused player is started, then paused again 10 ms later, so it stays
					// paused on the new surface.
					try
					{
						Thread.sleep( 10 );
					}
					catch( InterruptedException e )
					{
						e.printStackTrace();
					}
					playerView.mediaPlayer.pause();
				}
			}
		}
		else
		{
			// The position is filled in only when none was saved, so a value kept by
			// surfaceDestroyed is not overwritten.
			if( playerView.mediaPlayer != null && playerView.seekWhenPrepared == 0 )
				playerView.seekWhenPrepared = playerView.mediaPlayer.getCurrentPosition();
			playerView.logger.a( "surfaceCreated:" + playerView.seekWhenPrepared + "mMediaPlayer:" + String.valueOf( playerView.mediaPlayer ) );
			playerView.openVideo();
		}
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int w, int h )
	{
		playerView.surfaceWidth = w;
		playerView.surfaceHeight = h;
		// Playback resumes only in state 106 and with the surface exactly the video size. For
		// example, a 1280x720 video on a 1280x720 surface resumes, while any other size waits for
		// a later surfaceChanged.
		boolean isValidState = ( 106 == playerView.internalState );
		boolean hasValidSize = ( playerView.videoWidth == w && playerView.videoHeight == h );
		if( playerView.mediaPlayer != null && isValidState && hasValidSize )
		{
			if( playerView.seekWhenPrepared != 0 )
				playerView.seekInternal( playerView.seekWhenPrepared );
			if( !playerView.paused )
				playerView.startPlayback();
		}
	}
}
