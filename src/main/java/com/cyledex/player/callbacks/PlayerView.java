/*
 * Wraps a MediaPlayer and SurfaceView into a player view that plays local files, either fully
 * downloaded ones or files still being filled by a cache download service. For a network item,
 * prepareNetworkVideo reads its download metadata and either plays the finished file or waits
 * until enough bytes are buffered before calling playVideo. openVideo then builds a MediaPlayer
 * that prepares asynchronously, and PlayerPreparedListener finishes the start-up: it applies any
 * deferred seek, lays out the surface and starts playback. playerState, targetState, paused and
 * the cache counters are shared with the listener and handler classes through package-private
 * fields. The host must call setPlayerViewCallback before playback, because many paths call the
 * callback without a null check.
 */
package com.cyledex.player.callbacks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyledex.core.AppResources;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.download.CacheService;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoMeta;
import com.cyledex.player.util.FileUtil;
import com.cyledex.player.cache.impl.CacheServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public class PlayerView extends LinearLayout {
    public static final int SCALE_ORIGINAL = 1;
    public static final int SCALE_CROP = 2;
    public static final int SCALE_STRETCH = 3;
    /**
     * Playback windows in milliseconds; initMinSurplusCacheSize multiplies them by the stream's
     * bytes per millisecond to get how many unplayed bytes must be buffered.
     */
    private static final int CACHE_TIME_SHORT_MS = 2000;
    private static final int CACHE_TIME_LONG_MS = 6000;
    private static final int BUFFER_TIME_MS = 12000;
    /**
     * Player lifecycle values; isInPlaybackState treats PREPARED, PLAYING, PAUSED and COMPLETED as
     * states where the MediaPlayer may be queried or controlled.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;
    private static final int HIDE_DELAY_MS = 3000;
    private static final int MSG_PLAY_PROGRESS = 11;
    private static final int PROGRESS_INTERVAL_MS = 500;
    private static final long SEEK_BACK_MS = 15000L;
    private static final long SEEK_FORWARD_MS = 15000L;
    public static final int SCALE_FIT = 1;
    public static final int SCALE_FILL = 2;
    org.apache.log4j.w logger = org.apache.log4j.w.g("MyTubePlayerView");
    TextView networkErrorView;
    View backgroundView;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;
    MediaPlayer.OnErrorListener userErrorListener;
    /**
     * playerState is where the MediaPlayer actually is, and targetState is the state that was
     * requested; releasePlayer(false) resets the first but keeps the second.
     */
    int playerState = STATE_IDLE;
    int targetState = STATE_IDLE;
    private int viewWidth;
    private int viewHeight;
    private boolean fixationViewSize = false;
    private SeekBar seekBar;
    private TextView remainingTimeView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Length in milliseconds: -1 while openVideo waits for preparation, 0 after
     * prepareNetworkVideo, otherwise taken from metadata or the prepared player.
     */
    long duration;
    TextView currentTimeView;
    /**
     * Downloaded share from 0 to 100, drawn as the seek bar's secondary progress after being
     * multiplied by 10.
     */
    int cachePercent;
    private ImageButton playPauseButton;
    ProgressBar progressBar;
    private MediaPlayer.OnPreparedListener onPreparedListener = new PlayerPreparedListener(this);

    private MediaPlayer.OnCompletionListener onCompletionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);

    int lastFixedWidth;
    int lastFixedHeight;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new BufferingListener(this);

    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new VideoSizeListener(
            this);
    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(
            this);
    int seekWhenPrepared;  // recording the seek position while preparing
    CacheService playerCache;
    /**
     * Item queued by pauseDownload while the current item's download is paused;
     * prepareNetworkVideo clears it.
     */
    VideoDetails newNpVideoInfo;
    /**
     * Item currently loaded; only VideoDetails instances get cache handling.
     */
    BaseInfo npVideoInfo;
    /**
     * Total byte size of the cached stream; -1 is treated as unknown size by the buffering checks.
     */
    long videoSize;
    long pendingSeekTime = 0;
    String videoPath;
    private boolean smallTvPlay;
    boolean backgroundPlay;
    private boolean wasPausedForBackground;
    boolean controllerShown;
    boolean userSeeking;
    PlayerViewCallback callback;
    boolean released;
    int videoWidth;
    int videoHeight;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);
    CacheService.ItemListener cacheDownloadCallback = new DownloadStatusListener(this);

    Handler playProgressHandler = new PlayCheckHandler(this);
    /**
     * User intent to stay paused; onPrepared and start() respect it, so a player prepared while
     * paused does not start.
     */
    boolean paused = false;
    /**
     * When true, the pause and resume methods change only the flag and the button, not the
     * MediaPlayer.
     */
    boolean disablePause = false;
    boolean loadingFromCache = false;
    boolean isDownLoadComplete = false;
    /**
     * Play position in milliseconds that the bytes cached at playback start can cover; seekForward
     * refuses to seek to within 2000 ms of it.
     */
    long currentLoadPlayTime = 0L;
    int seekRetryCount = 0;
    long lastPlayedPosition = 0L;
    boolean progressMonitorPending = true;
    /**
     * Guards the MSG_PLAY_PROGRESS chain so startPlayProgressMonitoring schedules at most one;
     * releaseNetworkVideo and playVideo from cache clear it.
     */
    boolean progressMonitorActive = false;
    long downloadedCacheSize = 0L;
    long loadPlayCacheSize = 0L;  //// 缓存开始播放时的cache size
    /**
     * Minimum unplayed bytes in the cache before playback may start, computed by
     * initMinSurplusCacheSize.
     */
    long minSurplusCacheSize;
    private boolean isRecovering = false;

    public PlayerView(Context context) {
        super(context);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflates the layout, finds the surface, spinner, error text and background, and registers
     * the surface callback; the view takes focus so it can receive key events.
     */
    private void initView() {
        videoWidth = 0;
        videoHeight = 0;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(AppResources.LayoutRes.playerview, this, true);
        surfaceView = (SurfaceView) v
                .findViewById(AppResources.IdRes.surfaceview);
        surfaceView.getHolder().addCallback(surfaceCallback);

        progressBar = (ProgressBar) v.findViewById(AppResources.IdRes.progressbar);

        networkErrorView = (TextView) v
                .findViewById(AppResources.IdRes.tv_networkError);
        backgroundView = v.findViewById(AppResources.IdRes.bg_view);

        surfaceView.getHolder().addCallback(surfaceCallback);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playerState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Prepares a new MediaPlayer for videoPath; onPrepared in PlayerPreparedListener continues the
     * start-up once preparation ends. Does nothing when no path is set.
     */
    final void openVideo() {
        logger.a("openVideo  mSeekWhenPrepared:" + seekWhenPrepared);
        if (videoPath == null) {
            return;
        }
        // Broadcasts a pause command to the system music service so its audio does not play over
        // the video.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        getContext().sendBroadcast(i);

        setEnabled(false);
        // Drops any previous player but keeps targetState, so a start requested earlier is still
        // honoured after preparation.
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            // -1 marks the length as unknown until onPrepared reads it from the player.
            duration = -1;
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mediaPlayer.setDataSource(videoPath);
            // The display is attached only if the surface already exists; otherwise the player is
            // prepared without one.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; the prepared, error and size callbacks arrive later on the player's
            // listeners.
            mediaPlayer.prepareAsync();
            // we don't set the target state here either, but preserve the
            // target state that was there before.
            playerState = STATE_PREPARING;
        } catch (IOException ex) {
            // Both failure paths put the view into the error state and call the internal error
            // listener directly, so failures are handled the same way as errors reported by the
            // player.
            logger.b("Unable to open content: "
                    + videoPath, ex);
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer,
                    MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            logger.b("Unable to open content: "
                    + videoPath, ex);
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer,
                    MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    private FileDownloader getDownloadService() {
        return (FileDownloader) ServiceLocator.getInstance().getService(
                "DOWNLOAD_SERVICE");
    }

    /**
     * Pushes the player position into the bound controls and returns it, or returns 0 when there
     * is no live player. Example: position 30,000 ms of duration 120,000 ms gives seek bar
     * progress 250 on the 0–1000 scale.
     */
    final int refreshProgress() {
        if (mediaPlayer == null || released) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        if (seekBar != null) {
            // A duration of 0 or -1 (unknown) leaves the primary progress alone and avoids
            // division by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            seekBar.setSecondaryProgress(cachePercent * 10);
        }
        if (remainingTimeView != null)
            remainingTimeView.setText("-" + formatTime(duration - position));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));

        return position;
    }

    /**
     * Formats milliseconds as mm:ss below one hour and hh:mm:ss from one hour on, each field
     * padded to two digits. Examples: 9,000 gives "00:09", 75,500 gives "01:15", 3,725,000 gives
     * "01:02:05".
     */
    String formatTime(long timeMs) {
        String str;
        Long sec = timeMs / 1000;
        if (sec < 60) {
            if (sec < 10) {
                str = "00:0" + sec.intValue();
            } else {
                str = "00:" + sec.intValue();
            }
        } else if (sec >= 60 && sec < 3600) {
            int aMinaSec = (int) (sec / 60);
            int leftSec = (int) (sec % 60);
            String strMin;
            String strSec;
            if (aMinaSec < 10) {
                strMin = "0" + aMinaSec;
            } else {
                strMin = "" + aMinaSec;
            }
            if (leftSec < 10) {
                strSec = "0" + leftSec;
            } else {
                strSec = "" + leftSec;
            }
            str = strMin + ":" + strSec;

        } else {
            int aHourSec = (int) (sec / 3600);
            int leftMin = (int) ((sec % 3600) / 60);
            int leftSec = (int) (sec % 60);

            String strHour;
            String strMin;
            String strSec;

            if (aHourSec < 10) {
                strHour = "0" + aHourSec;
            } else {
                strHour = "" + aHourSec;
            }

            if (leftMin < 10) {
                strMin = "0" + leftMin;
            } else {
                strMin = "" + leftMin;
            }

            if (leftSec < 10) {
                strSec = "0" + leftSec;
            } else {
                strSec = "" + leftSec;
            }
            str = strHour + ":" + strMin + ":" + strSec;

        }

        return str;
    }

    /**
     * Seeks now if the player is ready; otherwise stores the target, which onPrepared applies
     * after preparation. A direct seek clears the stored value so it is not applied again.
     */
    void seekToPosition(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    /**
     * Starts the player only when it is ready, and notifies the callback. targetState is set in
     * every case, so a call made while preparing is recorded as a request.
     */
    final void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playerState = STATE_PLAYING;
            showControllerDefault();
            callback.onPlayingStateChanged(true);
        }
        targetState = STATE_PLAYING;
    }

    public void setFixationViewSize(boolean fixationViewSize) {
        this.fixationViewSize = fixationViewSize;
    }

    /**
     * Sizes the surface to the largest video rectangle that fits the view while keeping the aspect
     * ratio. Example: a 1080x1920 view and 1280x720 video give scales 0.84375 and 2.667, so the
     * surface becomes 1080x607.
     */
    final void setSuitableLayout(boolean reversed) {
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            int oldwidth = viewWidth;
            int oldheight = viewHeight;
            viewWidth = getWidth();
            viewHeight = getHeight();
            // The width and height are swapped only when reversed is requested, the size is not
            // fixed and the view still reports its old size, i.e. the rotated layout has not been
            // measured yet.
            if (fixationViewSize || !reversed || oldwidth != viewWidth
                    || oldheight != viewHeight) {
            } else {
                viewWidth = getHeight();
                viewHeight = getWidth();
            }
            int limitWidth = viewWidth;
            int limitHeight = viewHeight;

            float scale2 = 1;
            float scale3 = 1;
            scale2 = limitWidth / (float) videoWidth;
            scale3 = limitHeight / (float) videoHeight;

            final float scale = Math.min(scale2, scale3);

            ViewGroup.LayoutParams layoutParams;
            layoutParams = surfaceView.getLayoutParams();

            // set min scale
            layoutParams.width = (int) (videoWidth * scale);
            layoutParams.height = (int) (videoHeight * scale);

            logger.a("vwidth:" + viewWidth + "  vheight:" + viewHeight);
            logger.a("mVideoWidth:" + videoWidth + "  mVideoHeight:"
                    + videoHeight);
            logger.a("layoutParams.width:" + layoutParams.width
                    + "  layoutParams.height:" + layoutParams.height);
            surfaceView.setLayoutParams(layoutParams);
            showControllerDefault();
        } else {
            logger.b("mMediaPlayer null");
        }
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * True only for a live player that has finished preparing; callers use this before calls the
     * MediaPlayer rejects in the idle, preparing or error state.
     */
    final boolean isInPlaybackState() {
        return (mediaPlayer != null && playerState != STATE_ERROR
                && playerState != STATE_IDLE && playerState != STATE_PREPARING);
    }

    /**
     * Resets and releases the player and returns to idle; with false the requested targetState
     * survives. Does nothing if no player exists.
     */
    public void releasePlayer(boolean cleartargetstate) {
        logger.d("release");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = STATE_IDLE;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Full teardown: detaches cache listeners, releases the player with its target state, forgets
     * the current item and clears the paused flag.
     */
    public void stopPlayback() {
        releaseNetworkVideo();
        releasePlayer(true);
        npVideoInfo = null;
        paused = false;
    }

    final boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Shows the pause icon while playback is meant to run, and the play icon while paused; without
     * bound controls it does nothing.
     */
    final void updatePlayPauseButton() {
        if (playPauseButton == null)
            return;
        if (!paused) {
            playPauseButton.setImageResource(AppResources.DrawableRes.pause);
        } else {
            playPauseButton.setImageResource(AppResources.DrawableRes.play);
        }
    }

    final void hideController() {
        controllerShown = false;
        callback.onControllerVisibilityChanged(controllerShown);
    }

    /**
     * Stops the play-progress handler and removes the cache download listener for the current
     * item; only VideoDetails items have either.
     */
    public void releaseNetworkVideo() {
        if (npVideoInfo instanceof VideoDetails) {
            playProgressHandler.removeMessages(MSG_PLAY_PROGRESS);
            progressMonitorActive = false;
            if (playerCache != null) {
                VideoMeta d = ((VideoDetails) npVideoInfo)
                        .getMetadata();
                if (d != null) {
                    logger.d("releaseNetworkVideo    PlayCacheDownload.uuid:"
                            + d.getName());
                }
                if (npVideoInfo != null && d != null && d.getName() != null) {
                    playerCache.removeListener(cacheDownloadCallback, d.getName());
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ConfigChangeTask is posted to the main looper, so it runs after this configuration
        // dispatch has finished and the view may have new dimensions.
        new Handler(Looper.getMainLooper()).post(new ConfigChangeTask(this, newConfig));
    }

    /**
     * Entry point for an actual file: notifies the callback, records whether the file is still
     * being cached, and opens it.
     */
    public void playVideo(String path, boolean loadingFromCache) {
        callback.onVideoInfoLoading(npVideoInfo);
        this.loadingFromCache = loadingFromCache;
        // Clearing the flag lets startPlayProgressMonitoring, called from onPrepared, schedule a
        // new check chain for this file.
        if (loadingFromCache) {
            progressMonitorActive = false;
        }
        // only local file paths can be played
        if (path.startsWith(File.separator)) {
            // Only paths beginning with the file separator reach openVideo; any other path shows a
            // blocking error dialog.
            videoPath = path;
            openVideo();
        } else {
            // The view belongs to the service; a dialog needs the activity it is shown in.
            new AlertDialog.Builder(getParent() != null ? ((View) getParent()).getContext() : getContext())
                    .setMessage(android.R.string.VideoView_error_text_unknown)
                    .setPositiveButton(android.R.string.VideoView_error_button,
                            new DialogClickListener(this))
                    .setCancelable(false).show();
        }
    }

    /**
     * Shows the network error text over the background and hides the spinner.
     */
    void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        backgroundView.setVisibility(View.VISIBLE);
        callback.onPlayingStateChanged(true);
    }

    /**
     * Chooses whether to load a requested item now or to defer it. The same item as the current
     * one is prepared again; a request for the item that is already pending is ignored.
     */
    public void playNetworkVideo(VideoDetails newNpVideoInfo) {
        logger.d("start videoinfo" + newNpVideoInfo + "  npVideoInfo"
                + npVideoInfo + " newNPVideoinfo" + this.newNpVideoInfo);
        callback.onPlayingStateChanged(false);
        if (npVideoInfo == newNpVideoInfo) {
            prepareNetworkVideo(newNpVideoInfo);
        } else {
            if (this.newNpVideoInfo == newNpVideoInfo) {
            } else {
                // With no current item or no metadata there is no download to pause, so the new
                // item is prepared at once.
                if (npVideoInfo == null
                        || ((VideoDetails) npVideoInfo)
                        .getMetadata() == null) {
                    prepareNetworkVideo(newNpVideoInfo);
                } else {
                    // When the current item's metadata reports getWidth() of 6 or more, the new
                    // item is prepared directly; otherwise the current download is paused and the
                    // new item is kept as pending.
                    if (((VideoDetails) npVideoInfo)
                            .getMetadata().getWidth() >= 6) {
                        prepareNetworkVideo(newNpVideoInfo);
                    } else {
                        pauseDownload(newNpVideoInfo);
                    }
                }
            }
        }
    }

    /**
     * Resets the progress UI and player state for a new item, then starts, resumes or checks its
     * cached download. Playback starts from here only once enough data is cached; otherwise it
     * waits on cache callbacks.
     */
    void prepareNetworkVideo(VideoDetails theNewNpVideoInfo) {
        progressBar.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }

        if (remainingTimeView != null) {
            remainingTimeView.setText("");
        }

        if (currentTimeView != null) {
            currentTimeView.setText("");
        }

        // Setting videoPath to null and releasing the player below makes the start-play check
        // further down depend only on the buffered bytes.
        newNpVideoInfo = null;

        npVideoInfo = theNewNpVideoInfo;

        isDownLoadComplete = false;
        duration = 0;

        videoPath = null;

        releasePlayer(false);

        // The cache service is looked up once and reused for later items.
        if (playerCache == null) {
            playerCache = (CacheServiceImpl) ServiceLocator
                    .getInstance().getService(
                            "ITUBE_PLAYERCACHE_SERVICE");
        }

        // Without format data, a background VideoInfoTask2 is run on the shared executor instead
        // of starting a download.
        if (theNewNpVideoInfo.getFormats() == null) {
            dispatchCacheTask(theNewNpVideoInfo.getDescription());
        } else if (theNewNpVideoInfo.getMetadata() == null) {
            cachePercent = 0 ;
            VideoMeta d = new VideoMeta();
            ((VideoDetails) npVideoInfo).setMetadata(d);

            String downloadPath = FileUtil.getFilePath(
                    theNewNpVideoInfo.getFormats(), getContext());
            playerCache.startDownload(theNewNpVideoInfo, downloadPath,
                    cacheDownloadCallback);
        } else {
            VideoMeta download = theNewNpVideoInfo.getMetadata();
            // A getWidth() value of 6 is treated as a fully downloaded file: the cache is shown as
            // 100% and the stored file is played directly.
            if (download.getWidth() == 6) {
                cachePercent = 100;
                isDownLoadComplete = true;
                videoPath = download.getPrimaryStream().getDirectory()
                        + File.separator
                        + theNewNpVideoInfo.getMetadata().getPrimaryStream()
                        .getFileName();
                playVideo(videoPath, true);
            } else {
                // When the total size differs from the stored one, the size, the duration
                // (metadata seconds times 1000) and the short 2000 ms buffer threshold are
                // recomputed.
                long dsize = download.getPrimaryStream().getTotalSize();
                if (videoSize != dsize) {
                    videoSize = download.getPrimaryStream().getTotalSize();
                    duration = (int) download.getDuration() * 1000;
                    initMinSurplusCacheSize(CACHE_TIME_SHORT_MS);
                }
                // Buffering applies only when the size is known and the threshold is below the
                // whole file; otherwise playback waits for later cache updates.
                if (videoSize != -1 && minSurplusCacheSize < videoSize) {
                    downloadedCacheSize = download.getPrimaryStream()
                            .getDownloadedSize();
                    cachePercent = (int) (downloadedCacheSize * 100 / videoSize);
                    // Estimates the bytes already played as the same fraction of the file as the
                    // play position is of the duration; with no player this is 0. Example:
                    // 12,000,000 bytes, 150,000 of 600,000 ms played gives 3,000,000.
                    long playedDatasize = (mediaPlayer != null) ? (long) ((long) (videoSize * mediaPlayer
                            .getCurrentPosition()) / duration)
                            : 0;
                    logger.a(this + "  mCurrentDownloadedCacheSize:"
                            + downloadedCacheSize + " 初始 mMinSurplusCacheSize:"
                            + minSurplusCacheSize + "  isPause:" + paused);
                    // Plays once the unplayed cached bytes reach the threshold. Example: 3,000,000
                    // downloaded, 0 played and a 1,048,576 threshold starts playback and records
                    // 3,000,000 as loadPlayCacheSize.
                    if ((downloadedCacheSize - playedDatasize) >= minSurplusCacheSize
                            && (videoPath == null || videoPath.equals("")
                            || mediaPlayer == null)) {
                        String path = download.getPrimaryStream().getDirectory()
                                + File.separator + download.getPrimaryStream()
                                .getFileName();
                        loadPlayCacheSize = downloadedCacheSize;
                        logger.d("start play** vidoepaht:" + path
                                + "download.getItube_status():" + 5);
                        playVideo(path, true);
                    }
                }
                // For getWidth() values 9 or 7 the cached download is resumed with this view's
                // callback and the path is set; for other values only a listener is attached to
                // the running download.
                if (download.getWidth() == 9
                        || download.getWidth() == 7) {
                    cachePercent = (int) (download.getPrimaryStream()
                            .getDownloadedSize() * 100
                            / download.getPrimaryStream().getTotalSize());
                    playerCache.resumeItem(download, cacheDownloadCallback);
                    videoPath = download.getPrimaryStream().getDirectory()
                            + File.separator + download.getPrimaryStream().getFileName();

                } else {
                    logger.a(" pcd.getItubeUuid():"
                            + download.getName());
                    playerCache.addListener(cacheDownloadCallback,
                            download.getName());
                }
            }
        }
    }

    /**
     * Runs VideoInfoTask2 on the shared executor; the task receives this view and works from its
     * fields, not from the string argument.
     */
    private void dispatchCacheTask(String theDefaultMP4UriLocation) {
        ServiceLocator.getInstance().getExecutor()
                .execute(new VideoInfoTask2(this));
    }

    /**
     * Attaches the host's seek bar, time labels and play button. The seek bar must be non-null
     * because its listener is set here; the other methods skip unbound controls.
     */
    public void bindControls(SeekBar seekBar, TextView currentTimeView,
                             TextView remainingTimeView, ImageButton playPauseButton) {
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(seekBarListener);
        this.currentTimeView = currentTimeView;
        this.remainingTimeView = remainingTimeView;
        this.playPauseButton = playPauseButton;
    }

    /**
     * Reports the current position to the callback, or 0 once playback has completed or reached
     * the duration, so the host can resume from the start.
     */
    public void syncPlaybackPosition() {
        if (mediaPlayer != null) {
            int position = 0;
            if ((playerState != STATE_COMPLETED)
                    && (mediaPlayer.getCurrentPosition() < duration)) {
                position = mediaPlayer.getCurrentPosition();
            }
            callback.onPositionChanged(position);
        }
    }

    /**
     * Hides the controller at once if shown, or shows it with the default 3000 ms auto-hide.
     */
    public void toggleController() {
        if (controllerShown) {
            controllerShown = false;
            callback.onControllerVisibilityChanged(controllerShown);
        } else {
            showController(HIDE_DELAY_MS);
        }
    }

    public void showControllerDefault() {
        showController(HIDE_DELAY_MS);
    }

    /**
     * Marks the controller visible and refreshes time and button. A timeout of 0 cancels any
     * pending fade message, so the controller stays until hidden.
     */
    public void showController(int timeout) {
        controllerShown = true;
        callback.onControllerVisibilityChanged(controllerShown);
        refreshProgress();
        updatePlayPauseButton();
        // 2: show progress, 1: fade out
        progressHandler
                .sendEmptyMessage(2);
        Message msg = progressHandler.obtainMessage(1);
        if (timeout != 0) {
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, timeout);
        } else {
            progressHandler.removeMessages(1);
        }
    }

    /**
     * Flips the paused flag and applies it to the player unless pausing is disabled. Pausing only
     * acts while the player is actually playing; resuming always calls start.
     */
    public void togglePause() {
        logger.d("doPauseResume this:" + this);
        if (paused) {
            paused = false;
        } else {
            paused = true;
        }
        updatePlayPauseButton();

        if (mediaPlayer != null && !disablePause) {
            if (paused && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                callback.onPlayingStateChanged(false);
            } else if (!paused) {
                mediaPlayer.start();
                callback.onPlayingStateChanged(true);
            }

        }
    }

    /**
     * Sets the paused intent and pauses the player if it is currently playing; a player that is
     * not playing only gets the flag.
     */
    public void pausePlayback() {
        paused = true;
        updatePlayPauseButton();

        if (mediaPlayer != null && !disablePause) {
            if (paused && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                callback.onPlayingStateChanged(false);
            }
        }
    }

    /**
     * Clears the paused intent and starts the player unless pausing is disabled.
     */
    public void resumePlayback() {
        paused = false;
        updatePlayPauseButton();
        if (mediaPlayer != null && !disablePause) {
            if (paused && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else if (!disablePause) {
                mediaPlayer.start();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Pauses playback and also pauses the cache download of the current item by its metadata name.
     * Items without a non-empty name leave the download untouched.
     */
    public void pauseAndCancelDownload() {
        paused = true;

        if (!disablePause) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        updatePlayPauseButton();

        if (npVideoInfo != null && npVideoInfo instanceof VideoDetails) {
            VideoMeta d = ((VideoDetails) npVideoInfo)
                    .getMetadata();
            if (d != null && d.getName() != null
                    && !d.getName().equals("")) {
                playerCache.pauseById(d.getName());
            }
        }
    }

    /**
     * Restarts the player, re-arms play-progress monitoring and resumes the current item's cache
     * download with this view's callback.
     */
    public void resumeDownload() {
        paused = false;
        if (!disablePause && mediaPlayer != null) {
            mediaPlayer.start();
        }
        startPlayProgressMonitoring();
        updatePlayPauseButton();

        if (npVideoInfo != null && npVideoInfo instanceof VideoDetails) {
            VideoMeta d = ((VideoDetails) npVideoInfo)
                    .getMetadata();
            if (d != null && d.getName() != null
                    && !d.getName().equals("")) {
                playerCache.resumeById(d.getName(), cacheDownloadCallback);
            }
        }
    }

    /**
     * The surface view is kept at the same visibility as this layout.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        surfaceView.setVisibility(visibility);
    }

    /**
     * Jumps 15 seconds ahead, stopping 1 second before the end. Example: duration 100,000 ms and
     * position 90,000 gives 99,000. With unknown duration the position is unchanged.
     */
    public void seekForward() {
        if (mediaPlayer == null)
            return;
        int pos = mediaPlayer.getCurrentPosition();
        if (duration > 0) {
            pos = pos + SEEK_FORWARD_MS < duration ? (int) (pos + SEEK_FORWARD_MS) :
                    (int) duration - 1000;
        }
        // While playing a partly cached file, seeks that land within 2000 ms of the cached play
        // time are refused, so playback does not outrun the download. Example: cached time 40,000
        // ms refuses targets from 38,000 ms on.
        if (loadingFromCache) {
            if (currentLoadPlayTime != duration
                    && pos >= currentLoadPlayTime - CACHE_TIME_SHORT_MS) {
                logger.a(" not speed");
            } else if (mediaPlayer != null) {
                mediaPlayer.seekTo(pos);
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(pos);
            }
        }
        refreshProgress();
        showController(HIDE_DELAY_MS);
    }

    public void seekBackward() {
        if (mediaPlayer == null)
            return;
        int pos = mediaPlayer.getCurrentPosition();
        // Jumps 15 seconds back, clamped at 0; e.g. position 9,000 ms seeks to 0.
        pos = pos > SEEK_BACK_MS ? (int) (pos - SEEK_BACK_MS) : 0;
        mediaPlayer.seekTo(pos);
        refreshProgress();
        showController(HIDE_DELAY_MS);
    }

    public void setSeekWhenPrepared(int msec) {
        seekWhenPrepared = msec;
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    public Handler getProgressHandler() {
        return progressHandler;
    }

    public void setSmallTvPlay(boolean smallTvPlay) {
        this.smallTvPlay = smallTvPlay;
    }

    public boolean isSmallTvPlay() {
        return smallTvPlay;
    }

    /**
     * Pairs with initBackgroundPlay: when background play is off and the pause came from
     * initBackgroundPlay, the earlier playing state is restored. A pause set by the user is left
     * alone.
     */
    public void endBackgroundPlay() {
        if (!backgroundPlay && wasPausedForBackground) {
            paused = false;
            updatePlayPauseButton();
            wasPausedForBackground = false;
        }
        backgroundPlay = false;
        logger.a("setBackgroundPlay  isPause:" + paused
                + "   isBackgroundPlay:" + backgroundPlay);
    }

    /**
     * Turning background play off while playing sets the paused intent and remembers that it was
     * set here, so endBackgroundPlay can undo it.
     */
    public void initBackgroundPlay(boolean backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
        if (!this.backgroundPlay && !paused) {
            paused = true;
            wasPausedForBackground = true;
        }
        logger.a("initBackgroundPlay  isPause:" + paused
                + "   isBackgroundPlay:" + backgroundPlay);
    }

    /**
     * Keeps the new item as pending and pauses the current item's cache download; the new item is
     * not prepared here.
     */
    private void pauseDownload(VideoDetails newNPVideoinfo) {
        newNpVideoInfo = newNPVideoinfo;
        logger.d("pauseDownload");
        if (npVideoInfo instanceof VideoDetails) {
            VideoMeta d = ((VideoDetails) npVideoInfo)
                    .getMetadata();
            if (d != null && d.getName() != null
                    && !d.getName().equals("")) {
                playerCache.pauseById(d.getName());
            }
        }
    }

    /**
     * Takes size and duration from a download record and recomputes the threshold with the longer
     * 6000 ms window.
     */
    void applyDownloadInfo(VideoMeta download) {
        logger.a("download.getItube_status():" + download.getWidth()
                + "   mVideoSize:" + videoSize);
        videoSize = download.getPrimaryStream().getTotalSize();
        duration = (int) download.getDuration() * 1000;
        initMinSurplusCacheSize(CACHE_TIME_LONG_MS);

    }

    /**
     * Sets the minimum unplayed cache as bytes per millisecond times cachetime, at least 1 MiB or
     * the whole file if smaller, and never above the file size. Example: 60,000,000 bytes over
     * 600,000 ms gives 100 x 2000 = 200,000, raised to 1,048,576.
     */
    void initMinSurplusCacheSize(int cachetime) {
        // Skips the recalculation when the plain rate-based value is unchanged; the comparison
        // uses the value before the 1 MiB floor.
        if (duration > 0
                && minSurplusCacheSize == (long) (videoSize / duration * cachetime)) {
            return;
        }
        logger.a("initMinSurplusCacheSize mVideoSize:" + videoSize
                + "   mDuration:" + duration + "  cachetime:" + cachetime);
        // The rate term uses long division, so any fraction of a byte per millisecond is dropped
        // before the multiplication.
        if (videoSize != -1) {
            if (duration > 0) {
                minSurplusCacheSize = (long) (videoSize / duration * cachetime);
                if (minSurplusCacheSize < 1048576L) {
                    minSurplusCacheSize = videoSize <= 1048576L ? videoSize
                            : 1048576L;
                }
            } else {
                // Without a duration, files whose half is at most 51,200 bytes are required in
                // full, and larger ones need 51,200 bytes. Example: 80,000 bytes gives 80,000.
                minSurplusCacheSize = videoSize / 2L <= 51200L ? videoSize
                        : 51200L;
            }
            if (minSurplusCacheSize >= videoSize) {
                minSurplusCacheSize = videoSize;
            }
        } else {
            // An unknown size (-1) falls back to a fixed 51,200-byte threshold.
            minSurplusCacheSize = 51200L;
        }
        logger.a("initMinSurplusCacheSize mVideoSize:" + videoSize
                + "  videoLenght:" + duration + " 初始 mMinSurplusCacheSize:"
                + minSurplusCacheSize);
    }

    /**
     * Only for files played from the cache: derives how far the cached bytes reach in time and, if
     * the download is unfinished, starts one delayed MSG_PLAY_PROGRESS check chain on
     * playProgressHandler.
     */
    final void startPlayProgressMonitoring() {
        if (loadingFromCache) {
            long loadPlayTime = 0L;
            // If the whole file was cached when playback began, the full duration is playable.
            if (loadPlayCacheSize == videoSize) {
                currentLoadPlayTime = duration;
            } else {
                // Example: 3,000,000 of 12,000,000 bytes cached and a duration of 600,000 ms gives
                // 150,000 ms of playable time.
                loadPlayTime = (long) (loadPlayCacheSize * 1.0f
                        / videoSize * duration);
                currentLoadPlayTime = loadPlayTime;
            }

            if (isDownLoadComplete == false) {
                initMinSurplusCacheSize(CACHE_TIME_SHORT_MS);
                logger.d("startPlayProgressMonitoring isDownLoadComplete:"
                        + isDownLoadComplete + "   currentLoadPlayTime:"
                        + loadPlayTime + "  mLoadPlayCacheSize:"
                        + loadPlayCacheSize);
                logger.a("startPlayProgressMonitoring isDownLoadComplete:"
                        + isDownLoadComplete + "   isChecking:"
                        + progressMonitorActive
                        + "  isSendPlayProgressMonitoringHandler:"
                        + progressMonitorPending);
                // The active flag stops repeated calls, for example from onPrepared and
                // resumeDownload, from starting parallel message chains.
                if (progressMonitorActive == false) {
                    playProgressHandler.sendEmptyMessageDelayed(MSG_PLAY_PROGRESS,
                            PROGRESS_INTERVAL_MS);
                    progressMonitorPending = true;
                    progressMonitorActive = true;
                }
            }
        }
    }

    /**
     * Host hooks for controller visibility, position, playing state, completion, stop, item
     * loading and configuration changes; this view calls several of them without null checks.
     */
    public interface PlayerViewCallback {
        void onControllerVisibilityChanged(boolean isShown);

        void onPositionChanged(int pos);

        void onVideoInfoChanged(BaseInfo npVideoInfo2);

        public void onPlayingStateChanged(boolean isPause);

        public void onCompleted();

        public void onPlayStopped();

        public void onVideoInfoLoading(BaseInfo npVideoInfo);

        void onConfigChanged(Configuration newConfig);
    }

}
