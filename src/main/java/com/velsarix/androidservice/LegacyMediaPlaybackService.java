package com.velsarix.androidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyledex.core.PlayerFactory;
import com.cyledex.core.ServiceLocator;
import com.velsarix.act.FragmentPlayerActivity;
import com.cyledex.core.PlayerCacheKeys;
import com.cyledex.player.cache.impl.CacheServiceImpl;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.Playlist;
import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoMeta;
import com.cyledex.player.callbacks.PlayerView;
import com.cyledex.player.callbacks.SmallTvView2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.w;

/**
 * Legacy media playback service that manages playback state and operations
 */

public class LegacyMediaPlaybackService extends Service {

	/**
	 * Launches small TV player window
	 */
	public static final String ACTION_LAUNCH_SMALL_TV = "launch_smallTV";

	/**
	 * Removes small TV player window
	 */
	public static final String ACTION_REMOVE_SMALL_TV = "remove_smallTV";

	/**
	 * Switches between different player views
	 */
	public static final String ACTION_SWITCH_PLAYER_VIEW = "switch_playerview";

	/**
	 * Launches main player
	 */
	public static final String ACTION_LAUNCH_PLAYER = "launch_player";

	/**
	 * Adds a YouTube video to the playlist
	 */
	public static final String ACTION_LAUNCH_YOUTUBE_VIDEO = "launch_add_youtube_network_video";

	/**
	 * Launches player in fullscreen mode
	 */
	public static final String ACTION_LAUNCH_PLAYER_FULLSCREEN = "action_launch_player_fullscrean";

	/**
	 * Deletes unfinished downloads
	 */
	public static final String ACTION_DELETE_UNFINISHED_DOWNLOAD = "action_delete_notfinishdownload";

	/**
	 * Plays a video back in the small TV window
	 */
	public static final String ACTION_BACKPLAY_SMALL_TV = "action_backplay_smalltv";

	/**
	 * Extra parameter name for download ID
	 */
	public static final String EXTRA_DOWNLOAD_ID = "extra_name_downloadid";

	/**
	 * Same tag as SimpleMediaPlaybackService.
	 */
	private w logger = w.g("MediaPlaybackService");

	/**
	 * Names listed here are spared from cache deletion by clearPlaylist; each entry protects only
	 * one clear, because clearPlaylist removes it when it is encountered.
	 */
	private Set<String> unavailableVideoIds = new HashSet<String>();

	private Playlist playlistInfo;
	private PlayerView playerView;
	private SmallTvView2 smallTvView;
	private final IBinder binder = new PlaybackBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		// Created once and shared with every SmallTvView2 built in startPlayback.
		if (playerView == null) {
			playerView = new PlayerView(this);
		}
		logger.d("MediaPlaybackService onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.d("MediaPlaybackService onDestroy");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		logger.d("MediaPlaybackService onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The same actions as SimpleMediaPlaybackService, with FragmentPlayerActivity as the full
		// player and SmallTvView2 as the window; START_STICKY keeps the service restarted after a
		// kill, with a null intent.
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_LAUNCH_SMALL_TV.equals(action)) {
				startPlayback();
			} else if (ACTION_REMOVE_SMALL_TV.equals(action)) {
				clearPlaylist();
				smallTvView = null;
			} else if (ACTION_SWITCH_PLAYER_VIEW.equals(action)) {
				PlayerFactory.launchPlayerActivity(getBaseContext(), new Intent());
				smallTvView = null;
			} else if (ACTION_LAUNCH_PLAYER.equals(action)) {
				if (smallTvView == null) {
					playlistInfo = (Playlist) intent.getSerializableExtra("extra_name_playlistinfo");
					Intent playerIntent = new Intent(getBaseContext(), FragmentPlayerActivity.class);
					playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getBaseContext().startActivity(playerIntent);
				} else {
					if (playlistInfo.getKind() == 3) {
						playlistInfo = (Playlist) intent.getSerializableExtra("extra_name_playlistinfo");
					}
					playlistInfo.rewind();
					smallTvView.setVideoList(playlistInfo);
				}
			} else if (ACTION_LAUNCH_YOUTUBE_VIDEO.equals(action)) {
				addNetworkVideo((VideoDetails) intent.getSerializableExtra("extra_name_youtube_video"));
			}
		}
		return START_STICKY;
	}

	/**
	 * Starts the appropriate playback controller based on playlist type
	 */
	private void startPlayback() {
		// Precondition: playlistInfo is non-null. Kinds 1–3 open a controller; other kinds leave
		// smallTvView null.
		switch (playlistInfo.getKind()) {
			case 1:
			case 2:
			case 3:
				smallTvView = new SmallTvView2(this, playlistInfo, playerView);
				smallTvView.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Adds a network video to the current playlist
	 */
	private void addNetworkVideo(VideoDetails initialVideo) {
		// Same rules as SimpleMediaPlaybackService.addYoutubeVideo: fresh kind-3 playlist when
		// there is no controller or its list is not kind 3; otherwise append.
		if (smallTvView == null) {
			List<BaseInfo> videoItems = new ArrayList<BaseInfo>();
			playlistInfo = new Playlist(videoItems);
			playlistInfo.appendItem(initialVideo);
			playlistInfo.setPlayMode(5);
			playlistInfo.setKind(3);
			playlistInfo.rewind();
			startPlayback();
		} else {
			if (smallTvView.getVideoList().getKind() != 3) {
				List<BaseInfo> videoItems = new ArrayList<BaseInfo>();
				playlistInfo = new Playlist(videoItems);
				playlistInfo.appendItem(initialVideo);
				playlistInfo.setPlayMode(5);
				playlistInfo.setKind(3);
				playlistInfo.rewind();
				smallTvView.setVideoList(playlistInfo);
			} else {
				playlistInfo.appendItem(initialVideo);
			}
		}
	}

	/**
	 * Binder class for service communication
	 */
	public class PlaybackBinder extends Binder {
		public LegacyMediaPlaybackService getService() {
			return LegacyMediaPlaybackService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	/**
	 * Clears the current playlist and cached videos
	 */
	public void clearPlaylist() {
		// The registry entry under this name must be a CacheServiceImpl, or the cast throws
		// ClassCastException.
		CacheServiceImpl cacheService = (CacheServiceImpl) ServiceLocator.getInstance().getService(
				PlayerCacheKeys.SERVICE_NAME);
		// A null playlist makes this a no-op. Only VideoDetails items with metadata are touched.
		// For example, if "a" is in unavailableVideoIds and "b" is not, then b's cache is deleted,
		// while a is kept and dropped from the set.
		if (playlistInfo != null) {
			List<BaseInfo> mediaFiles = playlistInfo.getItems();
			if (mediaFiles != null) {
				for (BaseInfo mediaInfo : mediaFiles) {
					if (mediaInfo instanceof VideoDetails) {
						VideoMeta videoMetadata = ((VideoDetails) mediaInfo).getMetadata();
						if (videoMetadata != null) {
							// Check if video is still available
							if (isVideoAvailable(videoMetadata.getName())) {
								// Delete cached video
								cacheService.deleteItem(videoMetadata);
							} else {
								// Remove from unavailable list
								unavailableVideoIds.remove(videoMetadata.getName());
							}
						}
					}
				}
			}
			// Cleared after the loop, so getPlaylistInfo returns null until a new playlist is
			// built.
			playlistInfo = null;
		}
	}

	public PlayerView getPlaybackHelper() {
		return playerView;
	}

	/**
	 * Gets the current playlist
	 */
	public Playlist getPlaylistInfo() {
		return playlistInfo;
	}

	/**
	 * Checks if this video can be deleted
	 */
	public boolean isVideoAvailable(String videoId) {
		// True for any name not in the set; a HashSet lookup of null is also allowed.
		return !unavailableVideoIds.contains(videoId);
	}

	/**
	 * Removing a name that is not present has no effect.
	 */
	public void unblockVideo(String videoId) {
		unavailableVideoIds.remove(videoId);
	}

}
