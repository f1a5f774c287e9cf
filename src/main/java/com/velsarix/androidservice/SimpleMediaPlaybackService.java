/*
 * Runs as a started and bound Android service that owns one SimplePlayerView, the current Playlist
 * and at most one SmallTvView window. onStartCommand dispatches on the intent action. Depending on
 * the action, it replaces the playlist, opens the window through startSmallTv, or hands playback
 * to SimplePlayerActivity. Every single-video action builds a one-item playlist of kind 3 with
 * play mode 5, rewound to its start. While a window is open, adding a video appends to the current
 * playlist instead; for YouTube videos this happens only when the window's playlist has kind 3.
 * Bound clients reach the same player and playlist through LocalBinder and the getters.
 */
package com.velsarix.androidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velsarix.act.SimplePlayerActivity;
import com.velsarix.view.SimplePlayerView;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;
import com.cyledex.player.callbacks.SmallTvView;

import java.util.ArrayList;

import org.apache.log4j.w;

/**
 * Service responsible for managing playback of media files
 * Handles playback controls and media player state management
 */
public class SimpleMediaPlaybackService extends Service {

	public static final String ACTION_LAUNCH_SMALL_TV = "launch_smallTV";
	public static final String ACTION_REMOVE_SMALL_TV = "remove_smallTV";
	public static final String ACTION_SWITCH_PLAYER_VIEW = "switch_playerview";
	public static final String ACTION_LAUNCH_PLAYER = "launch_player";
	public static final String ACTION_LAUNCH_YOUTUBE_VIDEO = "launch_add_youtube_network_video";
	public static final String ACTION_LAUNCH_PLAYER_FULLSCREEN = "action_launch_player_fullscrean";
	public static final String ACTION_DELETE_UNFINISHED_DOWNLOAD = "action_delete_notfinishdownload";
	public static final String ACTION_BACKPLAY_SMALL_TV = "action_backplay_smalltv";
	public static final String ACTION_LAUNCH_ADD_LOCAL_VIDEO = "ACTION_LAUNCH_ADD_LOCAL_VIDEO";

	// Intent extra keys
	public static final String EXTRA_DOWNLOAD_ID = "extra_name_downloadid";

	/**
	 * Uses the same tag as LegacyMediaPlaybackService, so lines from both services appear under
	 * one name in the log.
	 */
	private w logger = w.g("MediaPlaybackService");

	/**
	 * Shared by the action handlers, startSmallTv and getPlaylistInfo. It is null before the first
	 * launch action and after remove_smallTV.
	 */
	private Playlist playlistInfo;
	/**
	 * Created once and handed to every SmallTvView, so the window and bound clients drive the same
	 * player object.
	 */
	private SimplePlayerView playerController;
	/**
	 * Non-null only while a window opened by startSmallTv is in use. The handlers test it to
	 * choose between feeding the window and starting the activity.
	 */
	private SmallTvView smallTvController;
	private final IBinder binder = new LocalBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		if (playerController == null) {
			playerController = new SimplePlayerView(this);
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
		logger.d("MediaPlaybackService onStartCommand");
		// Checked here as well, so no action reaches the handlers below with a null controller.
		if (playerController == null) {
			playerController = new SimplePlayerView(this);
		}

		// Because START_STICKY is returned, the system can restart the service after a kill with a
		// null intent; in that case nothing is done.
		if (intent != null) {
			String action = intent.getAction();

			// Launch small preview player
			if (ACTION_LAUNCH_SMALL_TV.equals(action)) {
				// Precondition: an earlier action must have set playlistInfo, because startSmallTv
				// reads its kind.
				startSmallTv();
			}
			// Remove small preview player
			else if (ACTION_REMOVE_SMALL_TV.equals(action)) {
				logger.d("退出小电视");
				// Releases the shared player, then forgets the window and the playlist. The next
				// add therefore starts a fresh playlist and a new window.
				playerController.release();
				smallTvController = null;
				playlistInfo = null;
			}
			// Switch to full player view
			else if (ACTION_SWITCH_PLAYER_VIEW.equals(action)) {
				SimplePlayerActivity.startWithIntent(getBaseContext(), new Intent());
				// Only the window reference is dropped, so getPlaylistInfo still returns the
				// playlist after the switch.
				smallTvController = null;
			}
			// Launch player with playlist
			else if (ACTION_LAUNCH_PLAYER.equals(action)) {
				// With no window, the incoming playlist is stored and SimplePlayerActivity is
				// started. A service is not an activity context, so the NEW_TASK flag is required.
				if (smallTvController == null) {
					playlistInfo = (Playlist) intent.getSerializableExtra("extra_name_playlistinfo");
					Intent playerIntent = new Intent();
					playerIntent.setClass(getBaseContext(), SimplePlayerActivity.class);
					playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getBaseContext().startActivity(playerIntent);
				} else {
					// With a window open, the incoming playlist replaces the current one only when
					// the current one has kind 3. Otherwise the window is rewound onto the
					// playlist it already had.
					if (playlistInfo != null && playlistInfo.getKind() == 3) {
						playlistInfo = (Playlist) intent.getSerializableExtra("extra_name_playlistinfo");
					}
					playlistInfo.rewind();
					smallTvController.setPlaylistInfo(playlistInfo);
				}
			}

			else if (ACTION_LAUNCH_YOUTUBE_VIDEO.equals(action)) {
				CachedVideo videoData = (CachedVideo) intent.getSerializableExtra("extra_name_youtube_video");
				addYoutubeVideo(videoData);
			} else if (ACTION_LAUNCH_ADD_LOCAL_VIDEO.equals(action)) {
				// Local videos arrive under their own extra key, not the key used for YouTube
				// entries.
				StreamUrl streamUrl = (StreamUrl) intent.getSerializableExtra("EXTRA_LOCAL_VIDEO");
				addLocalVideo(streamUrl);
			} else if (ACTION_LAUNCH_PLAYER_FULLSCREEN.equals(action)) {

				// Both branches build the same one-item kind-3 playlist. They differ only in
				// whether an open window must first take it and release its player.
				if (smallTvController == null) {
					CachedVideo videoData = (CachedVideo) intent.getSerializableExtra("extra_name_youtube_video");
					ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
					playlistInfo = new Playlist(infos);
					playlistInfo.appendItem(videoData);
					playlistInfo.setPlayMode(5);
					playlistInfo.setKind(3);
					playlistInfo.rewind();

					Intent playerIntent = new Intent();
					SimplePlayerActivity.startWithIntent(getBaseContext(), playerIntent);
				} else {
					CachedVideo videoData = (CachedVideo) intent.getSerializableExtra("extra_name_youtube_video");
					ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
					playlistInfo = new Playlist(infos);
					playlistInfo.appendItem(videoData);
					playlistInfo.setPlayMode(5);
					playlistInfo.setKind(3);
					playlistInfo.rewind();
					if (smallTvController != null) {
						smallTvController.setPlaylistInfo(playlistInfo);
						// The window takes the new playlist and releases its player before the
						// activity starts. The reference is then cleared, so later actions treat
						// the service as windowless.
						smallTvController.releasePlayer();

						Intent playerIntent = new Intent();
						SimplePlayerActivity.startWithIntent(getBaseContext(), playerIntent);
						smallTvController = null;
					} else {
						Intent playerIntent = new Intent();
						SimplePlayerActivity.startWithIntent(getBaseContext(), playerIntent);
					}
				}
			} else if (ACTION_BACKPLAY_SMALL_TV.equals(action)) {
				// The playlist field is replaced even when a window is open, but that window is
				// not given it. Only a service with no window opens a new window on this playlist.
				CachedVideo videoData = (CachedVideo) intent.getSerializableExtra("extra_name_youtube_video");
				ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
				playlistInfo = new Playlist(infos);
				playlistInfo.appendItem(videoData);
				playlistInfo.setPlayMode(5);
				playlistInfo.setKind(3);
				playlistInfo.rewind();
				
				if (smallTvController == null) {
					startSmallTv();
				}
			}

		}
		return START_STICKY;
	}

	/**
	 * Start the small TV player view based on playlist type
	 */
	private void startSmallTv() {
		// Kinds 1 to 3 open a window. Any other kind leaves smallTvController null, so later
		// actions keep treating the service as windowless.
		switch (playlistInfo.getKind()) {
			case 1:
			case 2:
			case 3:
				smallTvController = new SmallTvView(this, playlistInfo, playerController);
				smallTvController.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Add a network video to the playlist
	 * 
	 * @param videoData
	 *            The youtube video metadata to add
	 */
	private void addYoutubeVideo(CachedVideo videoData) {

		// Example: with no window, video A gives playlist [A] (kind 3, mode 5) and opens a window.
		// A second video B then appends, giving [A, B]. If the open window instead shows a kind-1
		// playlist, B replaces it with a new [B].
		if (smallTvController == null) {
			ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
			playlistInfo = new Playlist(infos);
			playlistInfo.appendItem(videoData);
			playlistInfo.setPlayMode(5);
			playlistInfo.setKind(3);
			playlistInfo.rewind();
			startSmallTv();
		} else {
			if (smallTvController.getPlaylistInfo().getKind() != 3) {
				ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
				playlistInfo = new Playlist(infos);
				playlistInfo.appendItem(videoData);
				playlistInfo.setPlayMode(5);
				playlistInfo.setKind(3);
				playlistInfo.rewind();
				smallTvController.setPlaylistInfo(playlistInfo);
			} else {
				playlistInfo.appendItem(videoData);
			}
		}

	}

	/**
	 * Add a local video to the playlist
	 * 
	 * @param streamUrl
	 *            The local video stream URL to add
	 */
	private void addLocalVideo(StreamUrl streamUrl) {

		// Unlike addYoutubeVideo, an open window does not trigger a kind check; the local video is
		// appended to the current playlist whatever its kind.
		if (smallTvController == null) {
			ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
			playlistInfo = new Playlist(infos);
			playlistInfo.appendItem(streamUrl);
			playlistInfo.setPlayMode(5);
			playlistInfo.setKind(3);
			playlistInfo.rewind();
			startSmallTv();
		} else {
			playlistInfo.appendItem(streamUrl);
		}

	}

	/**
	 * Binder class for local service connections
	 */
	public class LocalBinder extends Binder {
		/**
		 * Returns the service object itself, so this binder serves only clients in the same
		 * process.
		 */
		public SimpleMediaPlaybackService getService() {
			return SimpleMediaPlaybackService.this;
		}
	}

	/**
	 * Called when a client bind to this service
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	/**
	 * Get the player controller instance
	 * 
	 * @return The active player controller
	 */
	public SimplePlayerView getPlayerController() {
		return playerController;
	}

	/**
	 * Get the current playlist
	 * 
	 * @return The active playlist
	 */
	public Playlist getPlaylistInfo() {
		// Null before any launch action and after remove_smallTV.
		return playlistInfo;
	}
}
