/*
 * Implements MediaPlayerController on top of the YouTube player fragment. load puts a
 * YouTubePlayerSupportFragment inside a self-made FrameLayout and starts asynchronous
 * initialization. InitializedListener then supplies the player and attaches the listener classes,
 * which write playState back into this view. The methods that read or drive the player are gated
 * by isPlayable and a null check. pauseAndMark tears down the player and fragment while saving the
 * position, and resume builds a fresh fragment that goes through the same initialization. Seeking,
 * quality, rewind, fast-forward and background calls never touch the player.
 */
package com.cyledex.player.core.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.cyledex.player.core.MediaPlayerController;
import com.cyledex.model.CachedVideo;
import com.cyledex.player.util.IdGenerator;

import java.util.List;
import java.util.Map;

import org.apache.log4j.w;

/**
 * Just work in YouTube format
 */
public class YouTubePlayerView extends LinearLayout implements MediaPlayerController
{
	/**
	 * Set by pauseAndMark and resume. InitializedListener checks them to skip onPlayerOpened when
	 * a player is rebuilt.
	 */
	public final static int	STATE_RELEASED2	= 201;
	public final static int	STATE_RESUMING	= 202;

	CachedVideo	videoInfo;

	/**
	 * Integer lifecycle code shared with the listener classes. The codes 100, 103 and 109 count as
	 * not playable, and every other value counts as playable.
	 */
	int	playState	= 100;

	final static w	logger		= w.g( "YouTubeSDKPlayerView" );
	public static final String	apiKey	= "YOUR_YOUTUBE_API_KEY";

	MediaPlayerController.PlayerHostCallback	callback;

	public YouTubePlayerView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initView();
	}

	public YouTubePlayerView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initView();
	}

	public YouTubePlayerView( Context context )
	{
		super( context );
		initView();
	}

	private FrameLayout					container;
	private YouTubePlayerSupportFragment	playerFragment;

	@SuppressLint( "NewApi" )
	private void initView()
	{
		container = new FrameLayout( getContext() );
		// The container needs a unique id so fragment transactions can target it.
		// View.generateViewId needs API 17, so older devices use IdGenerator.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
			container.setId( IdGenerator.generateId() );
		else
			container.setId( View.generateViewId() );
		// -1 is MATCH_PARENT in both dimensions, so the container fills this layout.
		LayoutParams layoutParams = new LinearLayout.LayoutParams( -1, -1 );
		addView( container, layoutParams );
	}

	private FragmentActivity				activity;
	YouTubePlayer							player;
	private String							videoId;

	/**
	 * Requires a FragmentActivity, since the cast throws ClassCastException for any other
	 * Activity. State 103 keeps isPlayable false until InitializedListener sets 104.
	 */
	public void load( CachedVideo videoInfo, String videoId, Activity activity, PlayerHostCallback callback )
	{
		this.playState = 103;
		this.videoInfo = videoInfo;
		this.callback = callback;
		this.videoId = videoId;
		this.activity = (FragmentActivity) activity;
		playerFragment = new YouTubePlayerSupportFragment();
		FragmentTransaction ftc = this.activity.getSupportFragmentManager().beginTransaction(); 
		ftc.replace( container.getId(), playerFragment );
		logger.a( "initview youTubePlayerFragment:" + playerFragment );
		ftc.commit();
		// Initialization is asynchronous, so the player field stays null until InitializedListener
		// runs. This is why the player methods check it for null.
		playerFragment.initialize( apiKey, initListener );
	}

	/**
	 * One listener instance serves both load and resume.
	 */
	private YouTubePlayer.OnInitializedListener	initListener	= new InitializedListener( this );

	/**
	 * Called by InitializedListener after each successful initialization, so every rebuilt player
	 * gets fresh listeners.
	 */
	final void initPlayerListeners()
	{
		player.setFullscreenControlFlags( YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT );
		player.setPlaybackEventListener( new PlaybackListener( this ) );
		player.setPlayerStateChangeListener( new StateListener( this ) );
		player.setPlaylistEventListener( new PlaylistListener( this ) );
		player.setOnFullscreenListener( new FullscreenListener( this ) );
	}

	/**
	 * Only entering fullscreen does anything. The embedded player leaves fullscreen, and the video
	 * continues in the standalone player activity at currentPosition, with autoplay on and
	 * lightbox mode off. Request code 2 is used for both the activity result and the dialog.
	 */
	public void openFullscreen( boolean isFullscreen, int currentPosition )
	{
		if( isFullscreen )
		{
			player.setFullscreen( false );
			Intent launchIntent = YouTubeStandalonePlayer.createVideoIntent( activity, apiKey, videoInfo.getFileName(), currentPosition, true, false );
			if( launchIntent != null )
			{
				// If no activity can handle the intent, the service-missing dialog is shown
				// instead.
				if( isIntentResolvable( launchIntent ) )
				{
					activity.startActivityForResult( launchIntent, 2 );
				}
				else
				{
					logger.b( "fullscreen error!" );
					YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog( activity, 2 ).show();
				}
			}
		}
	}

	private boolean isIntentResolvable( Intent intent )
	{
		List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities( intent, 0 );
		return ( resolveInfo != null && !resolveInfo.isEmpty() );
	}

	private boolean isPlayable()
	{
		return ( playState != 100 && playState != 103 && playState != 109 );
	}

	/**
	 * Passes visibility on to the container, so the fragment inside hides and shows with this
	 * view.
	 */
	@Override
	public void setVisibility( int visibility )
	{
		super.setVisibility( visibility );
		container.setVisibility( visibility );
	}

	@Override
	public void pause()
	{
		if( isPlayable() && player != null )
			player.pause();
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void seekTo( int msec )
	{
		//is not support on YouTubeSDKPlayer
	}

	@Override
	public boolean isPlaying()
	{
		// Returns false or 0 instead of touching a player that is not initialized or has been
		// released.
		return isPlayable() && player != null ? player.isPlaying() : false;
	}

	@Override
	public long getDuration()
	{
		return isPlayable() && player != null ? player.getDurationMillis() : 0;
	}

	/**
	 * Position in milliseconds that StateListener seeks to when a video loads.
	 */
	int				seekPosition	= 0;
	@Override
	public void setSeekWhenPrepared( int msec )
	{
		seekPosition = msec;
	}

	@Override
	public void setBackgroundMode( boolean playInBackGround )
	{
		logger.e( "YouTubeSDKPlayer is not support toProsceniumPlay()" );
	}

	@Override
	public void rewind( long msec )
	{
		//		YouTubeSDKPlayer is not supported this feature
	}

	@Override
	public void fastForward( long msec )
	{
		//		YouTubeSDKPlayer is not supported this feature
	}

	@Override
	public void pauseAndMark()
	{
		logger.a( "mPlayState:" + playState );
		// Before the player is playable, only the state is marked, so the pending initialization
		// completes without calling onPlayerOpened.
		if( !isPlayable() )
			playState = STATE_RELEASED2;
		else
		{
			if( player != null )
			{
				player.pause();
				// The position is read before release so that resume's new player can start from
				// it.
				seekPosition = player.getCurrentTimeMillis();
				player.release();
			}
			FragmentTransaction ftc = activity.getSupportFragmentManager().beginTransaction();
			logger.a( "pausePlayerAndDownload youTubePlayerFragment:" + playerFragment + "ftc:" + ftc );
			ftc.remove( playerFragment );
			ftc.commit();
			player = null;
			playerFragment = null;
			// 201 still counts as playable, which lets resume rebuild the player later.
			playState = STATE_RELEASED2;
		}
	}

	@Override
	public boolean isPaused()
	{
		// Players that are uninitialized or released count as paused.
		return !( isPlayable() && player != null && player.isPlaying() );
	}

	@Override
	public void resumeForeground()
	{
		logger.e( "YouTubeSDKPlayer is not support toProsceniumPlay()" );
	}

	@Override
	public void resume()
	{
		// Requires load to have stored the activity. A new fragment replaces the container's
		// content and is initialized again, then seeks to seekPosition once the video loads.
		if( isPlayable() )
		{
			playState = STATE_RESUMING;
			playerFragment = new YouTubePlayerSupportFragment();
			FragmentTransaction ftc = activity.getSupportFragmentManager().beginTransaction();
			logger.a( "resue youTubePlayerFragment:" + playerFragment + "ftc:" + ftc );
			ftc.replace( container.getId(), playerFragment );
			ftc.commit();
			playerFragment.initialize( apiKey, initListener );
		}
	}

	/**
	 * Makes release run at most once; later calls do nothing.
	 */
	private boolean	finished	= false;
	@Override
	public void release()
	{
		if( !finished )
		{
			finished = true;
			logger.a( "finfish" );
			if( player != null )
				player.release();
			if( playerFragment != null )
			{
				FragmentTransaction ftc = activity.getSupportFragmentManager().beginTransaction();
				ftc.remove( playerFragment );
				ftc.commit();
				playerFragment = null;
			}
		}
	}

	@Override
	public void setPlayerCallback( PlayerCallback callback )
	{
		this.playerCallback = callback;
	}
		
	/**
	 * Quality selection has no backing here: both getters return null and setQuality ignores its
	 * argument.
	 */
	@Override public Map<String, String> getQualitys()
	{
		return null;
	}
	
	@Override public void setQuality( String quality )
	{
	}
	
	@Override public String getCurrentQuality()
	{
		return null;
	}
	
	private PlayerCallback playerCallback;

	@Override
	public int getPlayerState()
	{
		// Always 0; the real lifecycle is held in playState.
		return 0;
	}

	@Override
	public int getCurrentPosition()
	{
		return isPlayable() && player != null ? player.getCurrentTimeMillis() : 0;
	}

	@Override
	public void setIsReleaseOnSurfaceDestroyed( boolean isNoSurfaceDestroyed )
	{
		//do nothing;
	}
}
