/*
 * Runnable that applies a configuration change to a SurfaceMediaPlayer. The registered callback
 * decides the flag passed to setSuitableLayout, and without a callback the flag is true.
 */
package com.cyledex.player.core.mediaplayer;

import android.content.res.Configuration;

class LayoutUpdater implements Runnable
{
	final SurfaceMediaPlayer playerView;

	LayoutUpdater( SurfaceMediaPlayer surfaceMediaPlayer, Configuration conf )
	{
		this.playerView = surfaceMediaPlayer;
		this.config = conf;
	}

	private final Configuration	config;
	@Override
	public void run()
	{
		if( playerView.playerCallback != null )
			playerView.setSuitableLayout( playerView.playerCallback.onConfigurationChanged( config ) );
		else
			playerView.setSuitableLayout( true );
	}
}
