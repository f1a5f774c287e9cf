/*
 * Keeps one process-wide player object, set by init and returned by getInstance and getPlayer. It
 * also offers static helpers that wrap media in a Playlist and start playback. launchPlaylist and
 * launchVideo send the playlist to LegacyMediaPlaybackService with the launch_player action.
 * launchPlayerActivity opens FragmentPlayerActivity. init must run first: getInstance returns
 * whatever instance holds, which is null before init.
 */
package com.cyledex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velsarix.act.FragmentPlayerActivity;
import com.velsarix.androidservice.LegacyMediaPlaybackService;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerFactory {
		
	public static final String EXTRA_PLAYER_IN_MEMORY = "extra_name_isplya_memory";

	/**
	 * Empty interface so init accepts any player. getPlayer returns the PlayerBase type, so
	 * callers cast to PlayerHost to use its methods.
	 */
	public interface PlayerBase{}
	
	/**
	 * 播放器基类
	 * 
	 */
	public interface PlayerHost extends PlayerBase{

		int getBackPlayMode();

		View getView();

		void attachToView(Activity parent, View view, String name);

		void playVideo(StreamUrl streamUrl);

		CachedVideo getVideo(String id) throws IOException;

		boolean isMemoryPlayEnabled();

		int getAutoPlayNextMode();

		void share(Activity activity, View anchor, String id);
	};
	

	private static PlayerFactory instance;

	private PlayerBase player;

	
	private PlayerFactory(PlayerBase  player ) {
		this.player = player;
	}

	public static PlayerFactory getInstance(){
		if(instance == null){
			new Exception("PlayerFactory not init");
		}
		return instance;
	}
	
	public static void init(PlayerBase 	player){
		
		// Each call replaces the previous instance and the player it held.
		instance = new PlayerFactory ( player);
	}
	

	/**
	 * @return the player
	 */
	public PlayerBase getPlayer() {
		return player;
	}


	public static void launchPlaylist(Context mContext,List<BaseInfo> playlist,int playMode){
		PreferenceService preferenceService = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
		
		Playlist videoList = new Playlist(playlist);
		videoList.setPlayMode(playMode);

		// Kind 1 is one of the three kinds (1 to 3) for which the playback services open a small
		// TV window; the play mode comes from the caller unchanged.
		videoList.setKind(1);
		Intent intent = new Intent(LegacyMediaPlaybackService.ACTION_LAUNCH_PLAYER);
		intent.setClass(mContext, LegacyMediaPlaybackService.class);
		// The service reads the playlist back with getSerializableExtra under this same key, so
		// the two strings must match.
		intent.putExtra("extra_name_playlistinfo", videoList);

		// If the service has no window, it stores this playlist and opens FragmentPlayerActivity.
		// If a window is open, the new playlist is taken only when the current one has kind 3;
		// otherwise the existing playlist is rewound into the window.
		mContext.startService(intent);
	}

	public static void launchVideo(Context mContext,StreamUrl video){
		List<BaseInfo> playlist = new ArrayList<BaseInfo>();
		playlist.add(video);
		Playlist videoList = new Playlist(playlist);
		// A one-item playlist with play mode 1, whereas launchPlaylist takes the mode from its
		// caller.
		videoList.setPlayMode(1);

		videoList.setKind(1);
		Intent intent = new Intent(LegacyMediaPlaybackService.ACTION_LAUNCH_PLAYER);
		intent.setClass(mContext, LegacyMediaPlaybackService.class);
		intent.putExtra("extra_name_playlistinfo", videoList);

		mContext.startService(intent);
	}
	
	public static void launchPlayerActivity(Context ct,Intent intent){
		intent.setClass(ct, FragmentPlayerActivity.class);
		// Starting an activity from a non-activity context, such as the service that calls this,
		// requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's intent is modified in place, so reusing it carries this target class, flag
        // and extra.
        intent.putExtra(EXTRA_PLAYER_IN_MEMORY, true);
		ct.startActivity(intent);
	}

}
