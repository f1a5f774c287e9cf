/*
 * A SurfaceView that owns one android.media.MediaPlayer and implements MediaPlayerController on
 * top of it. setMediaItem or setDataSource stores the URI. openVideo then releases any earlier
 * player, builds a new one, attaches seven listener objects that write back into this view's
 * package-private fields, and starts asynchronous preparation. Two state fields are kept:
 * playerState, returned by getPlayerState, and internalState. isInPlaybackState reads
 * internalState to decide whether calls go straight to MediaPlayer or are deferred through
 * seekWhenPrepared.
 */
package com.cyledex.player.core.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;

import com.cyledex.model.VideoQualitySelector;
import com.cyledex.player.core.MediaPlayerController;

import org.apache.log4j.w;

public class SurfaceMediaPlayer extends SurfaceView implements MediaPlayerController {
    public static final int MODE_FIT = 1;
    public static final int MODE_FILL = 2;
    public static final int MODE_CROP = 3;
    public static final int MODE_ORIGINAL = 2;
    /**
     * Step in milliseconds that rewind subtracts, i.e. 15 seconds.
     */
    private static final long REWIND_STEP_MS = 15000;
    /**
     * Step in milliseconds that fastForward adds, also 15 seconds.
     */
    private static final long FAST_FORWARD_STEP_MS = 15000;
    w logger = w.g("NPPlayer");
    /**
     * Starts at 100. Listeners also store PlayerCallback.EVENT_INFO_* values here, which share
     * numbers with the STATE_* codes.
     */
    int playerState = 100;
    /**
     * Gate read by isInPlaybackState; the listeners, openVideo, setQuality, pause, startPlayback
     * and releaseInternal each move it.
     */
    int internalState = 100;
    /**
     * Null before openVideo and after releaseInternal or an error. Most methods check it for null
     * or go through isInPlaybackState.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Written by VideoSizeListener, setSuitableLayout and resizeToView; 0 means the size is not
     * known.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Compared by PreparedListener with the current video size before it starts playback a second
     * time.
     */
    int lastWidth;
    int lastHeight;
    /**
     * Set by setPlayerCallback. PreparedListener, CompletionListener, startPlayback and resume
     * call it without a null check, so it must be set before a video is opened.
     */
    MediaPlayerController.PlayerCallback playerCallback;
    Uri mediaUri;
    /**
     * openVideo attaches this as the display only when it is non-null.
     */
    SurfaceHolder surfaceHolder = null;
    private int viewWidth;
    int surfaceWidth;
    int surfaceHeight;
    private int viewHeight;
    /**
     * Position in milliseconds to apply once preparation is done. It is read by getCurrentPosition
     * while not in a playback state.
     */
    int seekWhenPrepared;
    /**
     * Cleared by PreparedListener and included in ErrorListener's message.
     */
    int continuousErrorTimes = 0;
    private long lastEventTime = 0;
    private boolean prepareRequested = false;
    private boolean pendingFlag;
    /**
     * Cleared by both setters and passed to every setDataSource call.
     */
    private Map<String, String> headers;

    /**
     * Source of the media URL and the quality map; while null, getQualitys and getCurrentQuality
     * return null and setQuality does nothing.
     */
    private VideoQualitySelector qualitySelector;
    /**
     * These listener objects are created once per view and attached to every new MediaPlayer that
     * openVideo builds.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    /**
     * Milliseconds. setMediaItem seeds it, openVideo sets -1 and PreparedListener replaces it with
     * the player's own duration.
     */
    long duration;
    /**
     * Assigned only by setMediaItem. openVideo calls its onPlayerOpened without a null check, and
     * ErrorListener calls its onPlayerReset.
     */
    MediaPlayerController.PlayerHostCallback hostCallback;
    /**
     * Requested pause state: set by pause and cleared by resume. PreparedListener reads it to
     * choose between starting playback and starting then pausing.
     */
    boolean paused = false;
    boolean backgroundMode;
    boolean releaseOnSurfaceDestroyed;


    /**
     * Every constructor runs initView, so the surface callback is registered and both states start
     * at 100.
     */
    public SurfaceMediaPlayer(Context context) {
        super(context);
        initView();
    }


    public SurfaceMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public SurfaceMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Unlike setMediaItem, this leaves hostCallback and both states untouched; playback begins
     * only when openVideo runs.
     */
    public void setDataSource(String path, PlayerHostCallback callback) {
        this.mediaUri = Uri.parse(path);
        this.headers = null;
    }

    /**
     * Sets both states to 101, which isInPlaybackState rejects, until openVideo and a successful
     * prepare follow.
     */
    public void setMediaItem(VideoQualitySelector selector, PlayerHostCallback callback) {
        this.playerState = 101;
        this.internalState = 101;
        this.qualitySelector = selector;
        this.mediaUri = Uri.parse(this.qualitySelector.getSelectedUrl());
        this.seekWhenPrepared = this.qualitySelector.getStatus();
        this.headers = null;
        // The selector position is cast to int before being multiplied by 1000, e.g. 125 becomes
        // 125000 ms.
        this.duration = ((int) (selector.getPosition())) * 1000;
        this.hostCallback = callback;
    }

    @Override
    public Map<String, String> getQualitys() {
        if (qualitySelector != null) {
            return qualitySelector.getQualityUrls();
        }
        return null;
    }

    @Override
    public String getCurrentQuality() {
        if (qualitySelector != null) {
            return qualitySelector.getSelectedQuality();
        }
        return null;
    }

    @Override
    public void setQuality(String qualityUrl) {
        if (this.qualitySelector != null && !qualityUrl.equals(this.qualitySelector.getSelectedQuality())) {
            this.qualitySelector.setSelectedQuality(qualityUrl);
            this.mediaUri = Uri.parse(this.qualitySelector.getSelectedUrl());
            if (this.mediaPlayer == null) {
                openVideo();
            } else {
                this.mediaPlayer.pause();
                this.seekWhenPrepared = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.reset();
                this.internalState = STATE_PREPARING;
                try {
                    this.mediaPlayer.setDataSource(getContext(), this.mediaUri, this.headers);
                    this.mediaPlayer.prepareAsync();
                    // 102 is among the values isInPlaybackState rejects, so seeks stay deferred
                    // until PreparedListener sets 104.
                    this.internalState = STATE_PLAYING;
                } catch (IllegalStateException ex) {
                    logger.b("Unable to open content: " + this.mediaUri.toString(), ex);
                    // The error path resets, releases and nulls mediaPlayer, and reports the error
                    // with category NO_ERROR.
                    this.errorListener.onError(this.mediaPlayer, 1, 0);
                } catch (IOException ex) {
                    logger.b("Unable to open content: " + this.mediaUri.toString(), ex);
                    this.errorListener.onError(this.mediaPlayer, 1, 0);
                }
            }
        }
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    @Override
    public boolean isPlaying() {
        return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
    }

    @Override
    public void pause() {
        this.paused = true;
        if (this.mediaPlayer != null) {
            if (this.paused) {
                if (isInPlaybackState()) {
                    this.mediaPlayer.pause();
                    this.internalState = STATE_ERROR;
                }
                if (this.playerCallback != null) {
                    this.playerCallback.onPlayingChanged(false);
                }
            }

            this.playerState = STATE_ERROR;
        }

    }

    /**
     * The player is started only in a playback state, but playerState becomes 106 either way.
     */
    final void startPlayback() {
        logger.a("mPlayerState:" + this.playerState);
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
            this.internalState = STATE_BUFFERING;
            this.playerCallback.onPlayingChanged(true);
        }

        this.playerState = STATE_BUFFERING;
    }

    @Override
    public void pauseAndMark() {
        pause();
    }

    @Override
    public void resume() {
        this.paused = false;
        if (this.mediaPlayer != null) {
            if (!this.paused && isInPlaybackState()) {
                this.mediaPlayer.start();
                this.internalState = STATE_BUFFERING;
            }

            this.playerCallback.onPlayingChanged(true);
            this.playerState = STATE_BUFFERING;
        }

    }

    /**
     * Only the MediaPlayer is stopped; neither state field changes.
     */
    public void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            logger.a("stop");
        }

    }

    /**
     * Passing true leaves playerState at 100 instead of 110.
     */
    public void release() {
        releaseInternal(true);
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public int getPlayerState() {
        return this.playerState;
    }

    /**
     * Before a prepare completes this returns the pending seek position, e.g. the value from
     * setMediaItem.
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? this.mediaPlayer.getCurrentPosition() : this.seekWhenPrepared;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public void seekTo(int msec) {
        if (this.mediaPlayer != null) {
            if (this.isInPlaybackState()) {
                this.mediaPlayer.seekTo(msec);
            } else {
                this.seekWhenPrepared = msec;
            }
        }

    }

    @Override
    public void setSeekWhenPrepared(int seekWhenPrepared) {
        this.seekWhenPrepared = seekWhenPrepared;
    }

    @Override
    public void rewind(long rewindTime) {
        if (this.mediaPlayer != null) {
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            if (currentPosition > REWIND_STEP_MS) {
                currentPosition = (int) (currentPosition - REWIND_STEP_MS);
            } else {
                currentPosition = 0;
            }

            this.seekTo(currentPosition);
        }
    }

    @Override
    public void fastForward(long fastForwardTime) {
        if (this.mediaPlayer != null) {
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            if (this.duration > 0L) {
                if (currentPosition + FAST_FORWARD_STEP_MS < this.duration) {
                    currentPosition = (int) (currentPosition + FAST_FORWARD_STEP_MS);
                } else {
                    currentPosition = (int) this.duration - 1000;
                }
            }

            this.seekTo(currentPosition);
        }
    }

    @Override
    public void resumeForeground() {
        logger.a("toProsceniumPlay mPlayerState:" + this.playerState);
        if (!backgroundMode && this.mediaPlayer != null && !paused && this.isInPlaybackState()) {
            this.mediaPlayer.start();
            this.internalState = STATE_BUFFERING;
        }

        backgroundMode = false;
    }

    @Override
    public void setBackgroundMode(boolean background) {
        this.backgroundMode = background;
        this.releaseOnSurfaceDestroyed = true;
        if (!backgroundMode && this.mediaPlayer != null && this.isInPlaybackState()) {
            this.mediaPlayer.pause();
            this.internalState = STATE_ERROR;
        }

        logger.a("toBackgroundPlay mPlayerState:" + this.playerState);
    }


    /**
     * The layout update is posted to the main looper, so it runs after the current configuration
     * change has been dispatched.
     */
    protected void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        new Handler(Looper.getMainLooper()).post(new LayoutUpdater(this, config));
    }

    /**
     * Registers the surface callback and keeps the screen on while the surface is shown; both
     * states return to 100.
     */
    private void initView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.getHolder().addCallback(this.surfaceCallback);
        this.getHolder().setKeepScreenOn(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.playerState = 100;
        this.internalState = 100;
    }

    /**
     * Does nothing but report when mediaUri is null. Otherwise it asks music players to pause,
     * disables this view and releases any previous player with releaseInternal(false). It then
     * builds and prepares a new one; a thrown IllegalStateException or IOException goes to
     * errorListener.
     */
    final void openVideo() {
        logger.a("openVideo");
        if (this.mediaUri == null) {
            logger.e(("mUri is null!"));
        } else {
            // This broadcast carries the pause command understood by the platform's music playback
            // service.
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            this.getContext().sendBroadcast(i);
            this.setEnabled(false);
            this.releaseInternal(false);

            try {
                this.mediaPlayer = new MediaPlayer();
                logger.a("openVideo mMediaPlayer:" + this.mediaPlayer);
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                // Set to -1 until PreparedListener reads the real duration.
                this.duration = -1;
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                this.mediaPlayer.setOnErrorListener(this.errorListener);
                this.mediaPlayer.setOnInfoListener(this.infoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
                this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
                this.mediaPlayer.setDataSource(this.getContext(), this.mediaUri, this.headers);
                if (this.surfaceHolder != null) {
                    this.mediaPlayer.setDisplay(this.surfaceHolder);
                }

                // 3 is AudioManager.STREAM_MUSIC.
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.prepareAsync();
                // Both states pass through 102 during the onPlayerOpened call and settle at 103.
                // isInPlaybackState rejects both values, so nothing reaches the player until
                // PreparedListener runs.
                this.playerState = STATE_PLAYING;
                this.internalState = STATE_PLAYING;
                this.prepareRequested = true;
                this.hostCallback.onPlayerOpened(this);
                this.playerState = STATE_PAUSED;
                this.internalState = STATE_PAUSED;
            } catch (IllegalStateException ex) {
                logger.b("Unable to open content: " + this.mediaUri.toString(), ex);
                this.errorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IOException ex) {
                logger.b("Unable to open content: " + this.mediaUri.toString(), ex);
                this.errorListener.onError(this.mediaPlayer, 1, 0);
            }

        }
    }


    /**
     * In a playback state the seek goes straight to the player and the pending position is
     * cleared; otherwise it becomes the pending position.
     */
    void seekInternal(int whereto) {
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(whereto);
            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = whereto;
        }

    }


    /**
     * Fits the video inside w by h while keeping its aspect ratio, by scaling with the smaller
     * ratio. For example, w=1080 and h=1920 with a 1920x1080 video give ratios 0.5625 and about
     * 1.78, so the view becomes 1080x607.
     */
    public void resizeToView(int w, int h) {
        if (this.mediaPlayer != null) {
            this.videoWidth = this.mediaPlayer.getVideoWidth();
            this.videoHeight = this.mediaPlayer.getVideoHeight();
            float layoutScaleW = (float) w / (float) this.videoWidth;
            float layoutScaleH = (float) h / (float) this.videoHeight;
            float scale = Math.min(layoutScaleW, layoutScaleH);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = (int) (scale * (float) this.videoWidth);
            layoutParams.height = (int) (scale * (float) this.videoHeight);
            logger.a("viewSizeChanged w:" + w + "  vheight:" + h);
            logger.a("viewSizeChanged mVideoWidth:" + this.videoWidth + "  mVideoHeight:" + this.videoHeight);
            logger.a("viewSizeChanged layoutParams.width:" + layoutParams.width + "  layoutParams.height:" + layoutParams.height);
            this.setLayoutParams(layoutParams);
        }
    }


    /**
     * Same fitting as resizeToView, but against the parent's size, and only when the view has a
     * parent.
     */
    final void setSuitableLayout(boolean rotate) {
        if (this.mediaPlayer != null) {
            this.videoWidth = this.mediaPlayer.getVideoWidth();
            this.videoHeight = this.mediaPlayer.getVideoHeight();
            int oldViewWidth = this.viewWidth;
            int oldViewHeight = this.viewHeight;
            View parent = (View) this.getParent();
            if (parent != null) {
                this.viewWidth = parent.getWidth();
                this.viewHeight = parent.getHeight();
                // When rotate is true and either parent dimension equals the last stored one, the
                // parent's width and height are used swapped.
                if (rotate && (oldViewWidth == this.viewWidth || oldViewHeight == this.viewHeight)) {
                    this.viewWidth = parent.getHeight();
                    this.viewHeight = parent.getWidth();
                }

                float layoutScaleW = (float) this.viewWidth / (float) this.videoWidth;
                float layoutScaleH = (float) this.viewHeight / (float) this.videoHeight;
                float scale = Math.min(layoutScaleW, layoutScaleH);
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                layoutParams.width = (int) (scale * (float) this.videoWidth);
                layoutParams.height = (int) (scale * (float) this.videoHeight);
                this.setLayoutParams(layoutParams);
            }
        } else {
            logger.b("mMediaPlayer null");
        }

    }


    /**
     * Rejects states 109, 100, 103, 102 and 101. It accepts 104 after prepare, 106 after start,
     * 107 after pause and 110 after completion.
     */
    final boolean isInPlaybackState() {
        return this.mediaPlayer != null && this.internalState != 109 && this.internalState != 100 && this.internalState != 103 && this.internalState != 102 && this.internalState != 101;
    }


    /**
     * With no player this does nothing. Otherwise the player is reset, released and nulled, and
     * internalState becomes 100; playerState ends at 100 when the argument is true and at 110 when
     * it is false.
     */
    public void releaseInternal(boolean prosceniumPlay) {
        logger.d(("release mMediaPlayer:" + this.mediaPlayer));
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.internalState = STATE_PREPARING;
            this.playerState = 110;
            if (prosceniumPlay) {
                this.playerState = STATE_PREPARING;
            }
        }

    }

    @Override
    public void setIsReleaseOnSurfaceDestroyed(boolean releaseOnSurfaceDestroyed) {
        this.releaseOnSurfaceDestroyed = releaseOnSurfaceDestroyed;
    }
}
