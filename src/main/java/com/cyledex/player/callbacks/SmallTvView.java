/*
 * Shows the player in a small draggable window floating over other apps. The constructor inflates
 * a phone or tablet layout, inserts the supplied player view and prepares the window parameters.
 * show() adds the window and plays the playlist's current item. Touches on the root move the
 * window by the finger's raw delta; a short tap instead hands the playlist back to the media
 * service for the full player. Closing or switching removes the window, nulls the player and stops
 * the network monitor, so the playback methods must not be used afterwards.
 */
package com.cyledex.player.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.telephony.PhoneStateListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.velsarix.view.SimplePlayerView;
import com.cyledex.core.AppResources;
import com.cyledex.core.PlayerFactory;
import com.cyledex.player.network.NetworkMonitor;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.Playlist;
import com.cyledex.player.core.MediaPlayerController;

import java.util.List;

public class SmallTvView implements View.OnClickListener {
	org.apache.log4j.w log = org.apache.log4j.w.g("MyTubeSmallTVView");
	private List<BaseInfo> playlist;

	Context context;
	SimplePlayerView player;
	ViewGroup rootView;
	WindowManager windowManager = null;
	boolean attached = false;
	private ImageView closeButton;
	private RelativeLayout playerContainer;
	int widthPx;
	int heightPx;
	/**
	 * With gravity CENTER, x and y are offsets from the screen center. The drag code adds to them
	 * and resets them to 0 to recenter the window.
	 */
	WindowManager.LayoutParams windowParams = null;
	/**
	 * True until a player has opened, and set again by setPlaylistInfo. While it is true, the
	 * prepare listener resumes from the item's stored status even when memory play is off.
	 */
	boolean firstLoad = true;
	/**
	 * Taken from the PlayerFactory singleton at construction. It is read for the back-play mode
	 * and for whether memory play is enabled.
	 */
	PlayerFactory.PlayerHost playerSettings = (PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer();
	/**
	 * Set only after closeSmallTv completes every step. Once true, updateViewPosition no longer
	 * moves the window.
	 */
	private boolean closed = false;
	BaseInfo currentVideo;
	/**
	 * Raw screen coordinates of the event being handled. They are compared with lastTouchRawX and
	 * lastTouchRawY to get the drag delta.
	 */
	private float currentRawX;
	private float currentRawY;
	private float lastTouchRawX;
	private float lastTouchRawY;
	/**
	 * The touch-down position relative to the view, and its time, used on release to tell a tap
	 * from a drag.
	 */
	private float touchDownX;
	private float touchDownY;
	private long touchDownTime;
	Playlist playlistInfo;
	MediaPlayerController.PlayerCallback playerCallback = new PlayerCallbackAdapter(this);
	private SimplePlayerView.PlayerViewCallback playerViewCallback = new PlaybackProgressListener(this);

	private ConnectivityListener networkCallback = new ConnectivityListener(this);

	private PhoneCallListener phoneListener = new PhoneCallListener(this);

	private NetworkMonitor networkMonitor;
	public static final String VIDEO_PLAYER_TAG = "CUSTOM_VIDEO_PLAYER";


	public static int defaultWidth;
	public static int defaultHeight;

	public View getView() {
			return rootView;
	}

	public SmallTvView(Context context, Playlist playlistInfo, SimplePlayerView player) {
		this.player = player;
		this.playlistInfo = playlistInfo;
		this.context = context;
		// The monitor delivers network and call-state changes to the two listeners above. It is
		// stopped only in removeViews.
		networkMonitor = new NetworkMonitor(context, networkCallback, phoneListener);
		networkMonitor.start();
		// Order matters: initViews needs rootView, and initWindowParams reads widthPx and
		// heightPx. Both therefore run after the layout is chosen.
		if(isPhoneLayout()){
			rootView = (ViewGroup) View.inflate(context, com.cyledex.core.AppResources.LayoutRes.np_player_smalltv, null);
			widthPx = context.getResources().getDimensionPixelSize(com.cyledex.core.AppResources.DimenRes.smalltv_width);
			heightPx = context.getResources().getDimensionPixelSize(com.cyledex.core.AppResources.DimenRes.smalltv_height);
		}else{
			rootView = (ViewGroup) View.inflate(context, com.cyledex.core.AppResources.LayoutRes.np_player_smalltv_pad, null);
			widthPx = context.getResources().getDimensionPixelSize(com.cyledex.core.AppResources.DimenRes.smalltv_width_pad);
			heightPx = context.getResources().getDimensionPixelSize(com.cyledex.core.AppResources.DimenRes.smalltv_height_pad);
		}
		initViews();
		rootView.setOnTouchListener(new DragTouchListener(this));
		initWindowParams();
	}

	public void onStart() {}

	public void initWindowParams() {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT puts the window above other apps. NOT_TOUCH_MODAL lets touches outside
		// it reach windows behind, NOT_FOCUSABLE keeps key input away from it, and
		// LAYOUT_NO_LIMITS lets it extend past the screen edges.
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.format = PixelFormat.TRANSPARENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		windowParams.gravity = Gravity.CENTER;
		windowParams.width = widthPx;
		windowParams.height = heightPx;
	}

	private void initViews() {
		closeButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_close_smalltv);
		closeButton.setOnClickListener(new CloseClickListener(this));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		playerContainer = (RelativeLayout) rootView.findViewById(AppResources.IdRes.ll_player);
		// The supplied player fills the container, and both of its callbacks point back at this
		// view.
		playerContainer.addView(player, lp);
		playerContainer.setBackgroundColor(Color.BLACK);
		player.setPlayerCallback(playerCallback);
		player.setPlayerViewCallback(playerViewCallback);
	}

	public void closeSmallTv() {
		// Exceptions from any step are swallowed. closed becomes true only if every earlier step
		// succeeded, including telling the service through the remove_smallTV action.
		try {
			player.showProgress();
			removeViews();
			Intent intent = new Intent();
			intent.setAction("remove_smallTV");
			intent.setClass(context, SimpleMediaPlaybackService.class);
			context.startService(intent);
			closed = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Leaves this instance without a player, so later calls that use player would throw. The
	 * network monitor stops so its callbacks no longer arrive.
	 */
	private void removeViews() {
		windowManager.removeView(rootView);
		playerContainer.removeAllViews();
		player = null;
		networkMonitor.stop();
	}

	public void show() {
		// Needs the window parameters built in the constructor. The window is added before play()
		// starts loading.
		windowManager.addView(rootView, windowParams);
		play();
	}

	private void switchToPlayerView() {
		// Releases this window's player before asking the service, through switch_playerview, to
		// show the full player with the same playlist.
		releasePlayer();
		Intent intent = new Intent();
		intent.setAction("switch_playerview");
		intent.setClass(context, SimpleMediaPlaybackService.class);
		intent.putExtra("extra_name_playlistinfo", playlistInfo);
		context.startService(intent);
	}

	public void releasePlayer() {
		// The player is set to release when its surface is destroyed and leaves small-TV mode
		// before the window is removed.
		player.showProgress();
		player.setSmallTvPlay(false);
		player.setIsReleaseOnSurfaceDestroyed(true);
		removeViews();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event so the root keeps getting the gesture. Events with more
		// than two pointers are consumed without moving the window.
		if (event.getPointerCount() > 2) {
			return true;
		}
		currentRawX = event.getRawX();
		currentRawY = event.getRawY();
		log.a("onTouchEvent event.getX():" + event.getX() + "   event.getY()" + event.getY());
		log.a("onTouchEvent event.getRawX():" + event.getRawX() + "   event.getRawY()" + event.getRawY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			lastTouchRawX = event.getRawX();
			lastTouchRawY = event.getRawY();
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is applied before the last position is updated, so each move shifts the
			// window by the distance since the previous event. Example: a raw x going from 100 to
			// 130 moves the window 30 pixels.
			updateViewPosition();
			lastTouchRawX = event.getRawX();
			lastTouchRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// a short tap without movement switches back to the full player
			if (Math.abs(event.getX() - touchDownX) < 1 && Math.abs(event.getY() - touchDownY) < 1 && System.currentTimeMillis() - touchDownTime < 300) {
				switchToPlayerView();
			} else {
				// A drag release applies the final delta and clears the reference point; the next
				// ACTION_DOWN sets it again.
				updateViewPosition();
				lastTouchRawX = 0;
				lastTouchRawY = 0;
			}
			break;

		default:
			lastTouchRawX = event.getRawX();
			lastTouchRawY = event.getRawY();
			break;
		}
		return true;
	}

	private void updateViewPosition() {
		// Limits: |x| may reach (screen width + window width)/2 - 10, and |y| may reach (screen
		// height + window height)/2 - 25. Example: on a 1080-pixel-wide screen with a 400-pixel
		// window, x = 730 stays where it is, while 731 recenters the window.
		if(!closed){
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
	
			windowParams.x += (int) (currentRawX - lastTouchRawX);
			windowParams.y += (int) (currentRawY - lastTouchRawY);
	
			log.a("updateViewPosition wmParams.x :" + windowParams.x + "   wmParams.y " + windowParams.y);
			log.a("updateViewPosition (w+mlayoutView.getWidth())/2-10 :" + ((w + rootView.getWidth()) / 2 - 10) + "  (h+mlayoutView.getHeight())/2-10 "
					+ ((h + rootView.getHeight()) / 2 - 10));
			// snap back to the center once the window is dragged off the screen
			if ((w + rootView.getWidth()) / 2 - 10 >= Math.abs(windowParams.x) && (h + rootView.getHeight()) / 2 - 25 >= Math.abs(windowParams.y)) {
				windowManager.updateViewLayout(rootView, windowParams);
			} else {
				windowParams.x = 0;
				windowParams.y = 0;
				windowManager.updateViewLayout(rootView, windowParams);
			}
		}
	}

	@Override
	public void onClick(View v) {}

	/**
	 * Always re-reads the playlist's current item. Only in player states 100, 201 or 202 does it
	 * start that item with a new PlayerPrepareListener; in any other state it just re-attaches the
	 * callback.
	 */
	final void play() {
		player.showProgress();
		currentVideo = playlistInfo.getCurrentItem();
		int playerState = player.getPlayerState();
		log.a("play  playerstate:" + playerState);
		if (playerState != 100 && playerState != 201
				&& playerState != 202) {
			player.setPlayerCallback(playerCallback);
		} else {
			player.playVideo(currentVideo, new PlayerPrepareListener(this));
		}
	}

	public Playlist getPlaylistInfo() {
		return playlistInfo;
	}

	public void setPlaylistInfo(Playlist playlistInfo) {
		// The old player is released only when the previous playlist's kind is 3. firstLoad is
		// then reset, so the new item resumes from its stored status.
		if (this.playlistInfo.getKind() == 3) {
			player.release();
		}
		this.playlistInfo = playlistInfo;
		firstLoad = true;
		play();
	}

	private boolean isPhoneLayout() {
		DisplayMetrics mDispMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(mDispMetrics);


		// A phone layout means the configured screen size is below LARGE. Large and extra-large
		// screens get the tablet layout and dimensions.
		boolean isPhone = !context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
		return isPhone;
	}
}
