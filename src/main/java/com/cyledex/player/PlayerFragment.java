/*
 * Full-screen video player screen. On creation it inflates the layout, attaches the listener
 * objects from this package to the buttons, and restores the saved screen lock and the volume. It
 * then starts and binds the playback service, and PlayerServiceConnection supplies the player view
 * and the playlist and begins playback. The listeners read and write the package-private fields
 * directly, and startPlayback is the one path that loads the current playlist item into the
 * player. On destroy, playback stops unless it was handed to the small TV window.
 */
package com.cyledex.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsarix.androidservice.LegacyMediaPlaybackService;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.core.AppResources;
import com.cyledex.core.PlayerFactory;
import com.cyledex.player.monitor.HomeWatcher;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;
import com.cyledex.model.VideoDetails;
import com.cyledex.player.callbacks.CoverFlowView;
import com.cyledex.player.callbacks.PlayerView;

public class PlayerFragment extends Fragment {

    org.apache.log4j.w log = org.apache.log4j.w.g("NPPlayerFragment");
    /**
     * Read from the launch intent. Together with firstLoad, it makes the first startPlayback
     * resume from the item's saved status.
     */
    boolean playedFromMemory = false;
    /**
     * Cleared at the end of the first startPlayback call, so a from-memory resume applies to one
     * video only.
     */
    private boolean firstLoad = true;
    RelativeLayout playerLayout;
    /**
     * Supplied by the service in onServiceConnected; it is null before that.
     */
    PlayerView player;
    View rootView;
    RelativeLayout adViewLayout;
    ImageButton pauseButton;
    private ImageButton fastForwardButton;
    private ImageButton rewindButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    SeekBar progressBar;
    TextView durationText;
    TextView currentTimeText;

    // 视频信息
    Playlist playlist;
    /**
     * The item last loaded by startPlayback; it is null until the first call.
     */
    BaseInfo currentVideo;

    private ImageView cycleButton;
    ImageView lockButton;
    private ImageView videoListButton;
    private ImageView pipButton;
    private ImageView shuffleButton;
    private ImageView qualityButton;
    private ImageView shareButton;
    private Button finishButton;
    private TextView titleText;
    private SeekBar volumeBar;
    AudioManager audioManager;
    /**
     * Mirrors the music stream volume shown on the volume bar. syncVolumeBar refreshes it, and
     * adjustVolume and VolumeSeekListener change it.
     */
    int volume;
    LinearLayout topControls;
    LinearLayout bottomControls;
    PreferenceService preferences;
    LinearLayout coverFlowLayout;
    /**
     * Saved under key_player_screen_locked and loaded again in bindViews.
     */
    boolean screenLocked = false;
    private boolean pendingFlag = false;
    /**
     * PlayerServiceConnection sets and clears this.
     */
    LegacyMediaPlaybackService playerService;
    private boolean destroyed = false;
    /**
     * Read once at construction from the PlayerFactory singleton. It supplies the back-play mode,
     * the memory-play and auto-play-next settings, and the ad view.
     */
    PlayerFactory.PlayerHost playerSettings = (PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer();

    /**
     * A home key watcher, started in onResume and stopped in onPause, so the home key is handled
     * only while the fragment is resumed.
     */
    private HomeWatcher orientationHelper;

    private View decorView;
    /**
     * Visibility flags captured in onCreateView so that restoreSystemUi can put them back.
     */
    private int systemUiVisibility;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.d("switchFullScrean onCreateView");
        orientationHelper = new HomeWatcher(getActivity());
        orientationHelper.setOnHomeKeyListener(orientationCallback);

        // audioManager and preferences must be set before bindViews, which reads the lock flag and
        // the stream volume.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        preferences = (PreferenceService) ServiceLocator.getInstance().get("PREFERENCE_SERVICE");

        readIntentExtras();

        decorView = getActivity().getWindow().getDecorView();
        systemUiVisibility = decorView.getSystemUiVisibility();

        rootView = inflater.inflate(AppResources.LayoutRes.fragment_npplayer, container, false);
        bindViews();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log.a("onActivityCreated ");

        // The service is started before it is bound, so it keeps running after onDestroy unbinds;
        // the small TV handover needs this.
        getActivity().startService(new Intent(getActivity(), LegacyMediaPlaybackService.class));

        Intent intent = new Intent(getActivity(), LegacyMediaPlaybackService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationHelper.startWatch();
        if (player != null) {
            // Coming back to the foreground ends any background play that the home key started.
            player.endBackgroundPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationHelper.stopWatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;// 销毁标志位
        // When playback was handed to the small TV window, the service goes on playing, so only a
        // normal exit stops playback and clears the service playlist. The player view is detached
        // and the binding released in every case.
        if (player != null && !player.isSmallTvPlay()) {
            player.stopPlayback();
            playerService.clearPlaylist();
        }
        playerLayout.removeAllViews();
        getActivity().unbindService(serviceConnection);
    }

    /**
     * 获取传递值
     */
    private void readIntentExtras() {
        if (getActivity().getIntent() != null) {
            playedFromMemory = getActivity().getIntent().getBooleanExtra("extra_name_isplya_memory", false);
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        playerLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.rl_player);

        pauseButton = (ImageButton) rootView.findViewById(AppResources.IdRes.np_pause);
        fastForwardButton = (ImageButton) rootView.findViewById(AppResources.IdRes.np_ffwd);
        rewindButton = (ImageButton) rootView.findViewById(AppResources.IdRes.np_rew);
        nextButton = (ImageButton) rootView.findViewById(AppResources.IdRes.np_next);
        prevButton = (ImageButton) rootView.findViewById(AppResources.IdRes.np_prev);
        pauseButton.setOnClickListener(pauseClickListener);
        fastForwardButton.setOnClickListener(fastForwardClickListener);
        rewindButton.setOnClickListener(rewindClickListener);
        nextButton.setOnClickListener(nextClickListener);
        prevButton.setOnClickListener(prevClickListener);
        progressBar = (SeekBar) rootView.findViewById(AppResources.IdRes.np_mediacontroller_progress);
        // This bar's range is fixed here, and onServiceConnected later hands the bar to the player
        // through bindControls.
        progressBar.setMax(1000);
        durationText = (TextView) rootView.findViewById(AppResources.IdRes.np_time);
        currentTimeText = (TextView) rootView.findViewById(AppResources.IdRes.np_time_current);

        cycleButton = (ImageView) rootView.findViewById(AppResources.IdRes.but_cycle_play);
        lockButton = (ImageView) rootView.findViewById(AppResources.IdRes.but_screen_islock);
        videoListButton = (ImageView) rootView.findViewById(AppResources.IdRes.but_video_list);
        pipButton = (ImageView) rootView.findViewById(AppResources.IdRes.but_pip);
        shuffleButton = (ImageView) rootView.findViewById(AppResources.IdRes.but_shuffle_play);
        qualityButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_quality);
        shareButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_share);
        finishButton = (Button) rootView.findViewById(AppResources.IdRes.but_finish);
        cycleButton.setOnClickListener(controlClickListener);
        lockButton.setOnClickListener(controlClickListener);
        videoListButton.setOnClickListener(controlClickListener);
        pipButton.setOnClickListener(controlClickListener);
        shuffleButton.setOnClickListener(controlClickListener);
        qualityButton.setOnClickListener(controlClickListener);
        shareButton.setOnClickListener(controlClickListener);
        cycleButton.setOnClickListener(controlClickListener);
        finishButton.setOnClickListener(controlClickListener);
        // Restores the saved lock: when locked, the current orientation is pinned through
        // applyScreenLockOrientation; otherwise the system chooses the orientation.
        screenLocked = preferences.getBoolean("key_player_screen_locked");
        if (screenLocked) {
            lockButton.setImageResource(AppResources.DrawableRes.lock_on);
            applyScreenLockOrientation();
        } else {
            lockButton.setImageResource(AppResources.DrawableRes.lock);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        titleText = (TextView) rootView.findViewById(AppResources.IdRes.tv_title);
        volumeBar = (SeekBar) rootView.findViewById(AppResources.IdRes.sb_voice);
        volumeBar.setOnSeekBarChangeListener(volumeSeekListener);
        // The bar's range matches the music stream's maximum, so a progress value can go to
        // setStreamVolume unchanged.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(max);
        syncVolumeBar();
        topControls = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_control_top);
        bottomControls = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_control_bottom);
        coverFlowLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_coverflow);

        rootView.setOnClickListener(controlClickListener);
        // currentVideo is still null on a freshly created view, so this normally leaves the title
        // as inflated.
        updateTitle();
        adViewLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.rl_adview);


    }

    /**
     * The player callbacks also call this when video info loads or changes.
     */
    final void updateTitle() {
        if (currentVideo != null) {
            titleText.setText(currentVideo.getName());
        }
    }

    /**
     * Loads the playlist's current item into the player. StreamUrl items play their URL, and
     * VideoDetails items go through playNetworkVideo; any other type plays nothing but still
     * clears firstLoad. The seek target is the item's status when memory play is enabled or on the
     * first call of a from-memory launch, and 0 otherwise. Example: after a from-memory launch
     * with status 42000, the first call seeks to 42000, and the next video seeks to 0 unless
     * memory play is on. Requires both player and playlist.
     */
    final void startPlayback() {
        player.syncPlaybackPosition();
        currentVideo = playlist.getCurrentItem();
        if (currentVideo instanceof StreamUrl) {
            StreamUrl stream = (StreamUrl) currentVideo;
            if (playerSettings.isMemoryPlayEnabled() || (playedFromMemory && firstLoad)) {
                player.setSeekWhenPrepared(stream.getStatus());
            } else {
                player.setSeekWhenPrepared(0);
            }
            player.playVideo(stream.getUrl(), false);
            titleText.setText(stream.getName());
        } else if (currentVideo instanceof VideoDetails) {
            VideoDetails details = (VideoDetails) currentVideo;
            if (playerSettings.isMemoryPlayEnabled() || (playedFromMemory && firstLoad)) {
                player.setSeekWhenPrepared(details.getStatus());
            } else {
                player.setSeekWhenPrepared(0);
            }
            player.playNetworkVideo(details);
            titleText.setText(details.getName());
        }
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * Only calls syncPlaybackPosition, and only once the player exists.
     */
    public void stopPlayback() {
        if (player != null) {
            player.syncPlaybackPosition();
        }
    }

    private SeekBar.OnSeekBarChangeListener volumeSeekListener = new VolumeSeekListener(this);

    /**
     * Steps the volume by i only when going up while below the bar's maximum, or going down while
     * above 0. For example, volume 15 of a maximum of 15 with i = 1 is ignored. A programmatic
     * setProgress reports fromUser as false, so VolumeSeekListener does not write the stream for
     * this change.
     */
    public void adjustVolume(int i) {
        if (i > 0 && volume < volumeBar.getMax() || i < 0 && volume > 0) {
            volume = volume + i;
            volumeBar.setProgress(volume);
        }
    }

    /**
     * These listener fields are set at construction, before onCreateView, so bindViews can attach
     * them.
     */
    private View.OnClickListener controlClickListener = new PlayerButtonListener(this);

    private View.OnClickListener nextClickListener = new NextClickListener(this);

    private View.OnClickListener prevClickListener = new PrevClickListener(this);

    private View.OnClickListener pauseClickListener = new PauseClickListener(this);

    private View.OnClickListener rewindClickListener = new RewindClickListener(this);

    private View.OnClickListener fastForwardClickListener = new FastForwardClickListener(this);

    /**
     * Builds a new cover flow on each call, opened at the playlist's current index. The
     * controller-visible callback removes it again.
     */
    final void showCoverFlow() {
        CoverFlowView coverFlow = new CoverFlowView(getActivity());
        coverFlow.setCoverFlowListener(new CoverFlowAdapter(this));
        coverFlow.setSelection(playlist.getCurrentIndex());
        coverFlow.requestFocus();
        coverFlowLayout.setVisibility(View.VISIBLE);
        coverFlowLayout.addView(coverFlow);
    }

    /**
     * Only playlists of kind 1 or 3 cycle. The order is: 1, 4 or 5 go to 2, then 3, then the saved
     * auto-play-next mode, or 1 when that setting is 0; any other mode goes to 2. Example: mode 3
     * with a saved mode of 4 becomes 4, and the next click gives 2. The icon is refreshed
     * afterwards.
     */
    final void switchCycleMode() {
        int kind = playlist.getKind();
        int length = playlist.size();
        if (kind != 1 && kind != 3) {
            return;
        }
        switch (playlist.getPlayMode()) {
            case 1:
            case 4:
            case 5:
                playlist.setPlayMode(2);
                break;
            case 2:
                playlist.setPlayMode(3);
                break;
            case 3:
                // fall back to mode 1 when no mode was saved
                int savedMode = playerSettings.getAutoPlayNextMode();
                int index = savedMode != 0 ? savedMode : 1;
                playlist.setPlayMode(index);
                break;
            default:
                playlist.setPlayMode(2);
                break;
        }
        updateCycleIcon();
    }

    /**
     * Playlists of kind 2 ignore this; any other kind flips the shuffle flag and swaps the icon to
     * match.
     */
    final void toggleShuffle() {
        int kind = playlist.getKind();
        if (kind == 2) {
            return;
        }
        if (playlist.isShuffled()) {
            playlist.setShuffled(false);
            shuffleButton.setImageResource(AppResources.DrawableRes.shuffle);
        } else {
            playlist.setShuffled(true);
            shuffleButton.setImageResource(AppResources.DrawableRes.shuffle_on);
        }
    }

    /**
     * Modes 1, 4 and 5 share the cycle icon, modes 2 and 3 each have their own, and an unknown
     * mode leaves the current icon in place.
     */
    public void updateCycleIcon() {
        switch (playlist.getPlayMode()) {
            case 1:
            case 5:
                cycleButton.setImageResource(AppResources.DrawableRes.cycle);
                break;
            case 2:
                cycleButton.setImageResource(AppResources.DrawableRes.cycle_single);
                break;
            case 3:
                cycleButton.setImageResource(AppResources.DrawableRes.cycle_list);
                break;
            case 4:
                cycleButton.setImageResource(AppResources.DrawableRes.cycle);
                break;
            default:
                break;
        }
    }

    public void setControlsEnabled(boolean enabled) {
        pauseButton.setEnabled(enabled);
        fastForwardButton.setEnabled(enabled);
        rewindButton.setEnabled(enabled);
        nextButton.setEnabled(enabled && nextClickListener != null);
        prevButton.setEnabled(enabled && prevClickListener != null);
        progressBar.setEnabled(enabled);
    }

    /**
     * SCREEN_ORIENTATION_LOCKED exists from API 18 and pins whatever orientation is current. Older
     * releases map the current configuration to a fixed landscape or portrait, and any other
     * orientation value leaves the request unchanged.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    final void applyScreenLockOrientation() {
        if (Build.VERSION.SDK_INT >= 18) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void restoreSystemUi() {
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    PlayerView.PlayerViewCallback playerCallback = new PlayerCallbackListener(this);

    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    /**
     * Copies the current music volume into the field and the bar. This runs at bind time and each
     * time the controller becomes visible, so changes made by the hardware keys show up.
     */
    final void syncVolumeBar() {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
    }

    private HomeWatcher.OnHomeKeyListener orientationCallback = new HomeKeyListener(this);
}
