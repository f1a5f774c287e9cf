/*
 * Drives a full-screen video player whose view comes from a bound playback service. onCreateView
 * registers call and screen monitoring, reads the resume flag and binds the controls.
 * onActivityCreated starts and binds the service, and PlayerServiceConnection2 then inserts the
 * service's view and playlist and calls playCurrent. Playback events come back through the nested
 * callbacks, which hold the fragment weakly and either advance the playlist, finish the activity,
 * swap ad views, or show and hide the control bars. The helper listener classes share this
 * fragment's package-private fields, above all playerView, which stays null until the service
 * connects.
 */
package com.cyledex.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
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

import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.velsarix.view.SimplePlayerView;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.core.PlayerFactory;
import com.freevideo.browser.hdvideo.R;
import com.cyledex.player.callbacks.CoverFlowView;
import com.cyledex.player.core.MediaPlayerController;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.Playlist;
import com.cyledex.model.StreamUrl;
import com.cyledex.player.monitor.CallMonitor;
import com.cyledex.player.monitor.HomeWatcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;

public class PlayerFragment2 extends Fragment {
    org.apache.log4j.w log = org.apache.log4j.w.g("NPPlayerFragment");


    /**
     * Fetched at construction from the PlayerFactory singleton and cast to PlayerHost. It supplies
     * the back-play mode, the auto-play-next mode, the memory-play flag and the ad views.
     */
    PlayerFactory.PlayerHost settings = (PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer();
    View rootView;
    SeekBar progressBar;
    TextView totalTimeView;
    TextView currentTimeView;

    ImageButton playPauseButton;
    private ImageButton fastForwardButton;
    private ImageButton rewindButton;
    private ImageButton nextButton;
    private ImageButton prevButton;

    private LinearLayout topControlsContainer;
    private LinearLayout bottomControlsContainer;
    private LinearLayout controlsBottomContainer;

    private ImageView cycleButton;
    ImageView lockButton;
    private ImageView playlistButton;
    private ImageView pipButton;
    private ImageView shuffleButton;
    private ImageView qualityButton;
    private ImageView shareButton;
    private Button finishButton;
    private TextView titleView;
    private SeekBar volumeBar;

    /**
     * Read from the launch intent. When true, the service connection plays the playlist's current
     * item without rewinding, and the first prepared item seeks to its stored status.
     */
    boolean resumeFromMemory = false;
    /**
     * Stays true until the first successful onPlayerOpened, so the resumeFromMemory seek applies
     * to one item only.
     */
    private boolean firstLoad = true;

    boolean locked = false;

    /**
     * Set in PlayerServiceConnection2 from the service and set to null by HomeKeyListener2 in
     * back-play mode 3. It is therefore null before binding completes and after a small-window
     * handoff.
     */
    SimplePlayerView playerView;

    RelativeLayout playerContainer;
    private RelativeLayout adContainer;

    SimpleMediaPlaybackService playerService;
    Playlist playlist;
    BaseInfo currentMedia;

    AudioManager audioManager;
    private CallMonitor callMonitor;
    private boolean pendingFlag = false;
    private boolean destroyed = false;
    private PreferenceService preferences;
    private View decorView;
    private int savedUiVisibility;
    private HomeWatcher homeWatcher;
    /**
     * Mirrors the music stream volume in the units of volumeBar, whose max is the stream's max
     * volume. VolumeSeekListener2, syncVolume and the controls visibility callback keep it up to
     * date.
     */
    int volume;

    /**
     * The listeners below are built at construction with this fragment, so they already exist when
     * onCreateView passes them to CallMonitor, HomeWatcher and the views.
     */
    private ServiceConnection serviceConnection = new PlayerServiceConnection2(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekListener2(this);

    private View.OnClickListener controlClickListener = new PlayerControlsClickListener(this);
    DisplayImageOptions imageOptions = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.d("switchFullScrean onCreateView");
        // Registered here and unregistered in onDestroy. Its listeners pause the player on calls
        // and, depending on the back-play mode, when the screen turns off.
        callMonitor = new CallMonitor(getActivity(), playerStateListener, phoneStateListener);
        callMonitor.register();

        homeWatcher = new HomeWatcher(getActivity());
        homeWatcher.setOnHomeKeyListener(homeKeyListener);

        // audioManager must be set before bindViews, which reads the stream's max and current
        // volume from it.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        preferences = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");

        // resumeFromMemory is read before the service can connect, because
        // PlayerServiceConnection2 branches on it.
        readIntentExtras();

        decorView = getActivity().getWindow().getDecorView();
        // Saved so that restoreUiVisibility can put back the window's system UI flags as they were
        // when the view was created.
        savedUiVisibility = decorView.getSystemUiVisibility();

        rootView = inflater.inflate(R.layout.fragment_npplayer, container, false);
        bindViews();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log.a("onActivityCreated ");
        // Starting the service as well as binding it keeps the service running after onDestroy
        // unbinds it, as with any started service.
        getActivity().startService(new Intent(getActivity(), SimpleMediaPlaybackService.class));
        // Binding completes asynchronously in PlayerServiceConnection2; until then playerView and
        // playlist are null.
        getActivity().bindService(new Intent(getActivity(), SimpleMediaPlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        homeWatcher.startWatch();
        // Guarded because onResume can run before the service has connected.
        if (playerView != null)
            playerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Home-key watching runs only between onResume and onPause.
        homeWatcher.stopWatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callMonitor.unregister();
        destroyed = true;
        // A null playerView here means either no service connected or the view was handed off. The
        // container is emptied in both cases before unbinding.
        if (playerView != null)
            playerView.release();
        playerContainer.removeAllViews();
        getActivity().unbindService(serviceConnection);
    }

    private void readIntentExtras() {
        if (getActivity().getIntent() != null) {
            // A missing extra defaults to false, which makes the service connection rewind the
            // playlist first.
            resumeFromMemory = getActivity().getIntent().getBooleanExtra("extra_name_isplya_memory", false);
        }
    }

    private void bindViews() {
        playerContainer = (RelativeLayout) rootView.findViewById(R.id.rl_player);
        playPauseButton = (ImageButton) rootView.findViewById(R.id.np_pause);
        fastForwardButton = (ImageButton) rootView.findViewById(R.id.np_ffwd);
        rewindButton = (ImageButton) rootView.findViewById(R.id.np_rew);
        nextButton = (ImageButton) rootView.findViewById(R.id.np_next);
        prevButton = (ImageButton) rootView.findViewById(R.id.np_prev);
        playPauseButton.setOnClickListener(playPauseListener);
        fastForwardButton.setOnClickListener(fastForwardListener);
        rewindButton.setOnClickListener(rewindListener);
        nextButton.setOnClickListener(nextListener);
        prevButton.setOnClickListener(prevListener);

        progressBar = (SeekBar) rootView.findViewById(R.id.np_mediacontroller_progress);
        // Progress runs from 0 to 1000. playerView drives the bar once bindControls hands it over
        // in PlayerServiceConnection2.
        progressBar.setMax(1000);
        totalTimeView = (TextView) rootView.findViewById(R.id.np_time);
        currentTimeView = (TextView) rootView.findViewById(R.id.np_time_current);
        cycleButton = (ImageView) rootView.findViewById(R.id.but_cycle_play);
        lockButton = (ImageView) rootView.findViewById(R.id.but_screen_islock);
        playlistButton = (ImageView) rootView.findViewById(R.id.but_video_list);
        pipButton = (ImageView) rootView.findViewById(R.id.but_pip);
        shuffleButton = (ImageView) rootView.findViewById(R.id.but_shuffle_play);
        qualityButton = (ImageView) rootView.findViewById(R.id.iv_quality);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_share);
        finishButton = (Button) rootView.findViewById(R.id.but_finish);
        cycleButton.setOnClickListener(controlClickListener);
        lockButton.setOnClickListener(controlClickListener);
        playlistButton.setOnClickListener(controlClickListener);
        pipButton.setOnClickListener(controlClickListener);
        shuffleButton.setOnClickListener(controlClickListener);
        qualityButton.setOnClickListener(controlClickListener);
        shareButton.setOnClickListener(controlClickListener);
        cycleButton.setOnClickListener(controlClickListener);
        finishButton.setOnClickListener(controlClickListener);

        // locked is false on a new fragment, so this normally shows the open lock and lets the
        // system choose the orientation.
        if (locked) {
            lockButton.setImageResource(R.drawable.lock_on);
            lockOrientation();
        } else {
            lockButton.setImageResource(R.drawable.lock);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        titleView = (TextView) rootView.findViewById(R.id.tv_title);

        volumeBar = (SeekBar) rootView.findViewById(R.id.sb_voice);
        volumeBar.setOnSeekBarChangeListener(seekBarListener);
        // The bar's range equals the music stream's volume steps, so progress values are passed to
        // setStreamVolume unchanged.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(maxVolume);
        syncVolume();

        topControlsContainer = (LinearLayout) rootView.findViewById(R.id.ll_control_top);
        bottomControlsContainer = (LinearLayout) rootView.findViewById(R.id.ll_control_bottom);
        // Holds the cover flow added by showCoverFlow; it is emptied when the controls become
        // visible again.
        controlsBottomContainer = (LinearLayout) rootView.findViewById(R.id.ll_coverflow);
        rootView.setOnClickListener(controlClickListener);

        // currentMedia is still null on first creation, so the title is set later by playCurrent.
        updateTitle();
        adContainer = (RelativeLayout) rootView.findViewById(R.id.rl_adview);

    }

    private void updateTitle() {
        if (currentMedia != null)
            titleView.setText(currentMedia.getName());
    }

    /**
     * Requires playerView and playlist to be set, as they are after the service connection.
     */
    final void playCurrent() {
        playerView.showProgress();
        currentMedia = playlist.getCurrentItem();
        int stage = playerView.getPlayerState();
        // Only these player states start a new playVideo. In any other state the progress
        // indicator and title update, but no new media is opened and PreparedCallback is not
        // created.
        if (stage == 100 || stage == 201 || stage == 202)
            playerView.playVideo(currentMedia, new PreparedCallback(this));
        titleView.setText(currentMedia.getName());
    }

    public void pausePlayback() {
        // Only shows the view's progress indicator, and does nothing before the service connects.
        if (playerView != null)
            playerView.showProgress();
    }

    public void adjustVolume(int delta) {
        // Example with max 15: volume 14 and delta 1 gives 15, a further +1 at 15 is ignored, and
        // so is -1 at 0. setProgress from code reports fromUser false, so VolumeSeekListener2
        // leaves the stream volume as it is.
        if ((delta > 0 && volume < volumeBar.getMax()) || (delta < 0 && volume > 0)) {
            volume += delta;
            volumeBar.setProgress(volume);
        }
    }

    /**
     * Handles player events from the service's view. It holds the fragment weakly, so the
     * service-owned view does not keep a destroyed fragment reachable, and each method that acts
     * drops the event once the reference is cleared.
     */
    static class PlayerCallback implements MediaPlayerController.PlayerCallback {
        private WeakReference<PlayerFragment2> playerRef = null;

        public PlayerCallback(PlayerFragment2 fragment) {
            playerRef = new WeakReference<PlayerFragment2>(fragment);
        }

        @Override
        public void onPlaybackCompleted() {
            PlayerFragment2 fragment = null;
            if (playerRef != null)
                fragment = playerRef.get();

            if (fragment != null) {
                // With a next item and a play mode other than 1, pickNextItem chooses the next
                // item, and a null pick finishes the activity. In mode 1 nothing happens here.
                // With no next item the activity finishes.
                if (fragment.playlist.hasNextItem()) {
                    if (fragment.playlist.getPlayMode() != 1) {
                        if (fragment.playlist.pickNextItem() != null) {
                            // The old playback is released before playCurrent opens the next item.
                            fragment.playerView.release();
                            fragment.playCurrent();
                        } else {
                            fragment.getActivity().finish();
                        }
                    }
                } else {
                    if (fragment.getActivity() != null)
                        fragment.getActivity().finish();
                }
            }
        }

        @Override
        public boolean onConfigurationChanged(Configuration newConfig) {
            return true;
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onInfo(int what, String extra) {
        }

        @Override
        public void onError(int what, String extra) {
            PlayerFragment2 fragment = null;
            if (playerRef != null)
                fragment = playerRef.get();

            if (fragment != null && fragment.getActivity() != null)
                fragment.getActivity().finish();
        }

        @Override
        public void onBufferingUpdate(int progress) {
        }

        @Override
        public void onPlayingChanged(boolean show) {
            PlayerFragment2 fragment = null;
            if (playerRef != null)
                fragment = playerRef.get();

            if (fragment != null) {
                // true clears any ad. false adds the settings' ad view only if the container is
                // not already visible, so repeated calls do not stack views.
                if (show) {
                    fragment.adContainer.setVisibility(View.GONE);
                    fragment.adContainer.removeAllViews();
                } else if (fragment.adContainer.getVisibility() != View.VISIBLE) {
                    View adView = fragment.settings.getView();
                    if (adView != null) {
                        fragment.adContainer.setVisibility(View.VISIBLE);
                        fragment.adContainer.addView(adView);
                    }
                }
            }
        }
    }

    /**
     * Handles control-bar visibility and seek events from the view, holding the fragment weakly as
     * PlayerCallback does.
     */
    static class PlayerViewCallback implements SimplePlayerView.PlayerViewCallback {
        private WeakReference<PlayerFragment2> playerRef = null;

        public PlayerViewCallback(PlayerFragment2 fragment) {
            playerRef = new WeakReference<PlayerFragment2>(fragment);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            PlayerFragment2 fragment = null;
            if (playerRef != null)
                fragment = playerRef.get();

            if (fragment != null) {
                if (visible) {
                    fragment.bottomControlsContainer.setVisibility(View.VISIBLE);
                    fragment.topControlsContainer.setVisibility(View.VISIBLE);
                    // The volume is read again each time the bars appear, so changes made outside
                    // the bar show up on it.
                    fragment.volume = fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    fragment.volumeBar.setProgress(fragment.volume);
                    // Any cover flow added by showCoverFlow is discarded whenever the bars
                    // reappear.
                    fragment.controlsBottomContainer.removeAllViews();
                    fragment.controlsBottomContainer.setVisibility(View.GONE);
                } else {
                    fragment.bottomControlsContainer.setVisibility(View.GONE);
                    fragment.topControlsContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onSeek(int progress) {
            PlayerFragment2 fragment = null;
            if (playerRef != null)
                fragment = playerRef.get();

            if (fragment != null && fragment.currentMedia != null) {
                // The position is stored as the item's status, which PreparedCallback later passes
                // to setSeekWhenPrepared. Only StreamUrl items are also recorded in the playlist.
                fragment.currentMedia.setStatus(progress);
                if (fragment.currentMedia instanceof StreamUrl)
                    fragment.playlist.recordPlayback((StreamUrl) fragment.currentMedia);
                else if (fragment.currentMedia instanceof CachedVideo)
                    ;
            }
        }
    }

    private View.OnClickListener nextListener = new NextClickListener2(this);

    private View.OnClickListener prevListener = new PreviousClickListener(this);

    private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);

    private View.OnClickListener rewindListener = new RewindClickListener2(this);

    private View.OnClickListener fastForwardListener = new FastForwardClickListener2(this);

    /**
     * Cycles the play mode, only for kinds 1 and 3: modes 1, 4 and 5 go to 2, then 2 goes to 3,
     * then 3 goes to settings.getAutoPlayNextMode(), where 0 becomes 1. For example, mode 3 with getAutoPlayNextMode 0
     * becomes mode 1.
     */
    final void nextCycleMode() {
        int kind = playlist.getKind();
        playlist.size();
        if (kind == 1 || kind == 3) {
            int playmode = playlist.getPlayMode();
            switch (playmode) {
                case 1:
                case 4:
                case 5:
                    playlist.setPlayMode(2);
                    break;
                case 2:
                    playlist.setPlayMode(3);
                    break;
                case 3:
                    int savedMode = settings.getAutoPlayNextMode();
                    if (savedMode == 0)
                        savedMode = 1;
                    playlist.setPlayMode(savedMode);
                    break;
                default:
                    playlist.setPlayMode(2);
                    break;
            }
            updateCycleIcon();
        }
    }

    /**
     * Playlists of kind 2 ignore the toggle; for the others the flag flips and the icon follows
     * it.
     */
    final void toggleShuffle() {
        int kind = playlist.getKind();
        if (kind != 2) {
            if (playlist.isShuffled()) {
                playlist.setShuffled(false);
                shuffleButton.setImageResource(R.drawable.shuffle);
            } else {
                playlist.setShuffled(true);
                shuffleButton.setImageResource(R.drawable.shuffle_on);
            }
        }
    }

    /**
     * Modes 1, 4 and 5 share the plain icon, and unknown modes leave the current image in place.
     */
    public void updateCycleIcon() {
        int playmode = playlist.getPlayMode();
        switch (playmode) {
            case 1:
            case 5:
                cycleButton.setImageResource(R.drawable.cycle);
                break;
            case 2:
                cycleButton.setImageResource(R.drawable.cycle_single);
                break;
            case 3:
                cycleButton.setImageResource(R.drawable.cycle_list);
                break;
            case 4:
                cycleButton.setImageResource(R.drawable.cycle);
                break;
            default:
                break;
        }
    }

    final void showCoverFlow() {
        // A new view is built on each call and added to controlsBottomContainer. ThumbnailAdapter
        // reads the playlist as it is at that moment.
        CoverFlowView coverFlow = new CoverFlowView(getActivity());
        coverFlow.setCoverFlowListener(new ThumbnailAdapter(this));
        // The cover flow starts on the item that is playing.
        coverFlow.setSelection(playlist.getCurrentIndex());
        coverFlow.requestFocus();
        controlsBottomContainer.setVisibility(View.VISIBLE);
        controlsBottomContainer.addView(coverFlow);
    }

    /**
     * Receives the opened controller after playCurrent's playVideo, holding the fragment weakly.
     */
    private static class PreparedCallback implements MediaPlayerController.PlayerHostCallback {

        private WeakReference<PlayerFragment2> playerRef = null;

        public PreparedCallback(PlayerFragment2 fragment) {
            playerRef = new WeakReference<PlayerFragment2>(fragment);
        }

        @Override
        public void onPlayerOpened(MediaPlayerController controller) {

            PlayerFragment2 fragment = null;

            if (playerRef != null)
                fragment = playerRef.get();

            // Example: launched with resumeFromMemory true and memory play off, the first opened
            // item seeks to its stored status. firstLoad then becomes false, so the next item
            // picked on completion starts at 0.
            if (fragment != null && fragment.playerView != null) {
                // Replaces the callback set in PlayerServiceConnection2 with a new one bound to
                // the same fragment.
                fragment.playerView.setPlayerCallback(new PlayerCallback(fragment));

                // Resume from the saved position only when requested; otherwise start at the beginning
                if (fragment.settings.isMemoryPlayEnabled() || (fragment.resumeFromMemory && fragment.firstLoad))
                    fragment.playerView.setSeekWhenPrepared(fragment.currentMedia.getStatus());
                else
                    fragment.playerView.setSeekWhenPrepared(0);

                fragment.playerView.initView();

                // Cleared only on success. onPlayerReset leaves firstLoad set, so the next
                // prepare still resumes.
                if (fragment.firstLoad)
                    fragment.firstLoad = false;
            }

        }

        @Override
        public void onPlayerReset() {
        }

    }

    public void setControlsEnabled(boolean enable) {
        playPauseButton.setEnabled(enable);
        fastForwardButton.setEnabled(enable);
        rewindButton.setEnabled(enable);
        // nextListener and prevListener are assigned at construction, so these buttons follow
        // enable.
        nextButton.setEnabled(enable && nextListener != null);
        prevButton.setEnabled(enable && prevListener != null);
        progressBar.setEnabled(enable);
    }

    @SuppressLint("InlinedApi")
    final void lockOrientation() {
        // SCREEN_ORIENTATION_LOCKED exists from API 18. Older devices fix the current landscape or
        // portrait orientation instead, and any other orientation leaves the request unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Used by the quality choice dialog; QualityDialogListener reads the chosen string from the
     * dialog's list.
     */
    DialogInterface.OnClickListener qualityDialogListener = new QualityDialogListener(this);

    private void restoreUiVisibility() {
        decorView.setSystemUiVisibility(savedUiVisibility);
    }

    private void syncVolume() {
        // Called after setMax, so the current stream volume falls within the bar's range.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
    }

    private HomeWatcher.OnHomeKeyListener homeKeyListener = new HomeKeyListener2(this);


    private CallMonitor.CallMonitorListener playerStateListener = new PlayerStateListener(this);

    private PhoneStateListener phoneStateListener = new PhoneCallListener(this);

}
