/*
 * Shows a PlayerView in a floating system-alert window sized for phone or tablet screens and plays
 * the current item of a Playlist in it. The constructor builds the views and window parameters.
 * show() adds the window and calls loadCurrentVideo, and SmallTvPlayerListener moves through the
 * playlist or closes the window as playback stops or completes. Touches arrive through
 * SmallTvTouchListener: drags move the window by offsets from its centered position, and a short
 * tap sends the playlist to LegacyMediaPlaybackService to switch to full screen. close() removes
 * the window and notifies the same service.
 */
package com.cyledex.player.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsarix.androidservice.LegacyMediaPlaybackService;
import com.cyledex.core.AppResources;
import com.cyledex.core.PlayerFactory;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;
import com.cyledex.model.VideoDetails;

import java.util.List;

public class SmallTvView2  implements View.OnClickListener {
	ViewGroup rootView;
	WindowManager windowManager = null;
	WindowManager.LayoutParams windowParams = null;
	Context context;
	public static final String CUSTOM_VIDEO_PLAYER_TAG = "CUSTOM_VIDEO_PLAYER";
	org.apache.log4j.w log = org.apache.log4j.w
			.g("MyTubeSmallTVView");
	public static int screenWidth, screenHeight;
	/**
	 * The raw coordinates are screen-based. touchDownRawX/Y hold the reference point, re-anchored
	 * after each move so every update adds only the delta since then. touchDownX/Y keep the
	 * view-local press point for tap detection.
	 */
	private float touchDownX, touchDownY,touchDownRawX,touchDownRawY;
	private float lastRawX,lastRawY;
	private long touchDownTime;

	boolean isDismissed = false;
	int widthPx, heightPx;

	private ImageView closeButton;

	private RelativeLayout playerContainer;

	private PlayerView player;
	/**
	 * True until the first load, and again after setVideoList; such a load restores the item's
	 * saved status even when memory play is off.
	 */
	private boolean isFirstLoad = true;
	/**
	 * 视频里面多个视频播放列表需要展示在小窗口中
	 */
	BaseInfo currentVideo;
	private List<BaseInfo> videoList;
	Playlist playlist;
	/**
	 * Set once close() succeeds; after that, drags no longer update the removed window.
	 */
	private boolean isRemoved = false;
	/**
	 * Host-wide settings, read for isMemoryPlayEnabled in loadCurrentVideo.
	 */
	private PlayerFactory.PlayerHost config = (PlayerFactory.PlayerHost) PlayerFactory
			.getInstance().getPlayer();

	public SmallTvView2(Context context, Playlist playlist, PlayerView player) {
		this.player = player;
		this.playlist = playlist;
		this.context = context;
		// Screens below the large layout class use the smalltv layout and dimensions; larger ones
		// use the pad variants.
		if (isSmallScreen()) {
			rootView = (ViewGroup) View.inflate(context,
					AppResources.LayoutRes.np_player_smalltv,
					null);
			widthPx = context.getResources().getDimensionPixelSize(
					AppResources.DimenRes.smalltv_width);
			heightPx = context.getResources().getDimensionPixelSize(
					AppResources.DimenRes.smalltv_height);
		} else {
			rootView = (ViewGroup) View.inflate(context,
					AppResources.LayoutRes.np_player_smalltv_pad,
					null);
			widthPx = context.getResources().getDimensionPixelSize(
					AppResources.DimenRes.smalltv_width_pad);
			heightPx = context.getResources().getDimensionPixelSize(
					AppResources.DimenRes.smalltv_height_pad);
		}
		// initViews runs before the window parameters exist. The callback field it passes on is
		// already set, because field initializers run before the constructor body.
		initViews();
		rootView.setOnTouchListener(new SmallTvTouchListener(this));
		initWindowParams();
	}

	public View getView() {
		return rootView;
	}

	public void onDestroy() {

	}

	public void initWindowParams() {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		windowParams.format = PixelFormat.TRANSPARENT; // 背景透明
		// Not focusable and not touch-modal, so the window takes no key input and touches outside
		// it reach the windows behind. FLAG_LAYOUT_NO_LIMITS lets it be dragged partly past the
		// screen edge.
		windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// With center gravity, x and y are offsets from the screen center, which
		// updateViewPosition's bounds and its reset to 0 rely on.
		windowParams.gravity = Gravity.CENTER;
		windowParams.width = widthPx;
		windowParams.height = heightPx;
	}

	private void initViews() {
		closeButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_close_smalltv);
		closeButton.setOnClickListener(new SmallTvCloseListener(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		playerContainer = (RelativeLayout) rootView.findViewById(AppResources.IdRes.ll_player);
		playerContainer.addView(this.player, params);
		playerContainer.setBackgroundColor(Color.BLACK);
		player.setPlayerViewCallback(callback);
		player.setFixationViewSize(true);

	}

	public void close() {
		try {
			// The position is synced before the view is detached. Any exception in these steps is
			// swallowed and leaves isRemoved false.
			player.syncPlaybackPosition();
			removeFromWindow();
			Intent serIntent = new Intent("remove_smallTV");
			serIntent.setClass(context, LegacyMediaPlaybackService.class);
			context.startService(serIntent);
			isRemoved = true;
		} catch (Exception ex) {

		}
	}

	private void removeFromWindow() {
		// The window is removed first, then the player is detached from the container.
		windowManager.removeView(rootView);
		playerContainer.removeAllViews();
	}

	public void show() {
		Log.i("dev_user", "showLayoutView wmParams.width:" + windowParams.width + "  wmParams.height:" + windowParams.height);
		windowManager.addView(rootView, windowParams);
		// The video is loaded only after the window has been added.
		loadCurrentVideo();
	}

	private void switchToFullScreen() {
		log.d("switchFullScrean click");
		// The player is synced and detached with small-screen play turned off before the service
		// receives the playlist.
		releaseForFullScreen();
		Intent serIntent = new Intent("switch_playerview");
		serIntent.setClass(context, LegacyMediaPlaybackService.class);
		serIntent.putExtra("extra_name_playlistinfo", playlist);
		context.startService(serIntent);
	}

	public void releaseForFullScreen() {
		player.syncPlaybackPosition();
		player.setSmallTvPlay(false);
		removeFromWindow();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Events with more than two pointers are ignored, yet the method still reports them as
		// consumed by returning true.
		if (event.getPointerCount() <= 2) {
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			log.a("onTouchEvent event.getX():" + event.getX() + "   event.getY()" + event.getY());
			log.a("onTouchEvent event.getRawX():" + event.getRawX() + "   event.getRawY()" + event.getRawY());
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownTime = System.currentTimeMillis();
					touchDownRawX = event.getRawX();
					touchDownRawY = event.getRawY();
					touchDownX = event.getX();
					touchDownY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float xOff = event.getX() - touchDownX;
					float yOff = event.getY() - touchDownY;
					long timeOff = System.currentTimeMillis() - touchDownTime;
					// A tap means under 1 pixel of movement on both axes within 300 ms. For
					// example, down at (50, 40) and up at (50.4, 40.2) after 120 ms is a tap,
					// while a 2-pixel shift ends a drag instead.
					if ( Math.abs(xOff) < 1 && Math.abs(yOff) < 1 && timeOff < 300) {
						// a short tap switches to full screen
						switchToFullScreen();

					} else {
						updateViewPosition();
						// The final delta is applied, then the reference point is zeroed until the
						// next press sets it again.
						touchDownRawY = 0;
						touchDownRawX = 0;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// drag the window
					updateViewPosition();
					// The reference moves to this event, so the next move adds only its own delta:
					// going from raw (300, 500) to (320, 490) shifts the window by +20 and -10.
					touchDownRawX = event.getRawX();
					touchDownRawY = event.getRawY();
					break;
				default:
					// Other actions, such as a cancel, only re-anchor the reference without moving
					// the window.
					touchDownRawY = event.getRawY();
					touchDownRawX = event.getRawX();
			}
		}
		return true;
	}

	private void updateViewPosition() {
		if(isRemoved) {
			return;
		}
		DisplayMetrics outMetrics = new DisplayMetrics ();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		int w = outMetrics.widthPixels;
		int h = outMetrics.heightPixels;
		// 更新浮动窗口位置参数
		windowParams.x = windowParams.x	+ (int) (lastRawX - touchDownRawX);
		windowParams.y = windowParams.y + (int) (lastRawY - touchDownRawY);
		log.a("updateViewPosition wmParams.x :" + windowParams.x + "   wmParams.y "+ windowParams.y);
		log.a("updateViewPosition (w+mlayoutView.getWidth())/2-10 :" + ((rootView.getWidth() + w)/2-10) +
				"  (h+mlayoutView.getHeight())/2-10 "+ ((rootView.getHeight()+h)/2-10));

		// The limits are half the screen plus half the window, less 10 px horizontally and 25 px
		// vertically. For example, a 1080-px screen and a 480-px window allow |x| up to 770, so
		// reaching x = 800 puts the window back at (0, 0).
		if((w+rootView.getWidth())/2-10 >= Math.abs(windowParams.x) &&
				(h+rootView.getHeight())/2-25 >= Math.abs(windowParams.y)) {
			windowManager.updateViewLayout(rootView, windowParams);
		} else {
			// moved out of the screen: back to the center
			windowParams.x = 0;
			windowParams.y =0;
			windowManager.updateViewLayout(rootView, windowParams);
		}
	}

	@Override
	public void onClick(View view) {

	}

	final void loadCurrentVideo() {
		// The outgoing item's position is synced before the current item is read.
		player.syncPlaybackPosition();
		// ビデオ情報の取得
		currentVideo = playlist.getCurrentItem();
		if( currentVideo instanceof  StreamUrl ) {
			StreamUrl streamUrl =(StreamUrl) currentVideo;
			// The saved status is restored when memory play is enabled or on a first load;
			// otherwise playback starts at 0. So a saved status of 90000 is used on the first load
			// but replaced by 0 on later loads when memory play is off.
			if (config.isMemoryPlayEnabled() || isFirstLoad) {
				player.setSeekWhenPrepared(streamUrl.getStatus());
			} else {
				player.setSeekWhenPrepared(0);
			}
			player.playVideo(streamUrl.getUrl(), false);
		} else if( currentVideo instanceof  VideoDetails ) {
			VideoDetails streamUrl =(VideoDetails) currentVideo;
			if (config.isMemoryPlayEnabled() || isFirstLoad) {
				player.setSeekWhenPrepared(streamUrl.getStatus());
			} else {
				player.setSeekWhenPrepared(0);
			}
			player.playNetworkVideo((VideoDetails) currentVideo);
		}
		// Cleared even when the item is neither type and nothing was played.
		if (isFirstLoad) {
			isFirstLoad = false;
		}
	}

	PlayerView.PlayerViewCallback callback = new SmallTvPlayerListener(this);

	public Playlist getVideoList() {
		return playlist;
	}

	public void setVideoList(Playlist playlist) {
		// Playback is stopped first only when the old playlist's kind is 3. Resetting isFirstLoad
		// lets the new list's current item resume at its saved status.
		if (this.playlist.getKind() == 3) {
			player.stopPlayback();
		}
		this.playlist = playlist;
		isFirstLoad = true;
		loadCurrentVideo();
	}

	private boolean isSmallScreen() {
		DisplayMetrics outMetrics = new DisplayMetrics ();
		WindowManager my_wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		my_wm.getDefaultDisplay().getMetrics(outMetrics);
		// Small means the screen layout size is below the large size class.
		boolean isSmallScreen = !context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
		return isSmallScreen;
	}

}
