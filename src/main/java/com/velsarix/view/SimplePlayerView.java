/*
 * Overlays playback controls on the player from PlayerView2: a seek bar scaled to 0 to 1000,
 * elapsed and remaining time texts, and a play/pause button. A ProgressHandler loop refreshes them
 * at each whole second while the controls are shown and playback runs, and a delayed MSG_HIDE
 * hides them again. Visibility changes and positions go to a PlayerViewCallback, which must be set
 * before showControls, toggleControls or a hide runs, because these call it without a null check.
 * setPlayerCallback places a PlayerEventForwarder in front of the caller's callback, so player
 * events update this view first.
 */
package com.velsarix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyledex.core.AppResources;
import com.cyledex.player.callbacks.PlayerView2;
import com.cyledex.player.core.MediaPlayerController;
import com.cyledex.player.core.mediaplayer.YouTubePlayerView;

import org.apache.log4j.w;

public class SimplePlayerView extends PlayerView2
{
    public static final int SCALE_FIT = 1;
    public static final int SCALE_CROP = 2;
    public static final int SCALE_STRETCH = 3;
    public static final long HIDE_DELAY_MS = 5000L;
    public static final long PROGRESS_DELAY_MS = 5000L;
    public static final int MSG_HIDE = 1;
    public static final int MSG_PROGRESS = 2;
    private static final int CONTROLS_TIMEOUT_MS = 3000;
    
    /**
     * These fields are package-visible so that the listener, forwarder and handler classes can
     * read and change them directly.
     */
    SeekBar seekBar;
    private TextView remainingTimeView;
    TextView currentTimeView;
    private ImageButton playButton;
    
    private w logger;
    private SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Runs MSG_PROGRESS refreshes and MSG_HIDE timeouts on the thread that created the view.
     */
    @SuppressLint({ "HandlerLeak" })
    Handler handler;
    
    /**
     * While true, seek-bar input is ignored; the player's info code 106 clears it.
     */
    boolean locked;
    /**
     * True during a seek-bar drag; it blocks refreshes and stops the progress loop from
     * rescheduling.
     */
    boolean seeking;
    boolean controlsShown;
    MediaPlayerController.PlayerCallback playerCallback;
    private PlayerViewCallback viewCallback;
    private View rootView;
    
    public SimplePlayerView(final Context context) {
        super(context);
        this.logger = w.g("SimpleNPPlayerView");
        this.seekListener = new ProgressSeekListener(this);
        this.handler = new ProgressHandler(this);
    }
    
    public SimplePlayerView(final Context context, final AttributeSet set) {
        super(context, set);
        this.logger = w.g("SimpleNPPlayerView");
        this.seekListener = new ProgressSeekListener(this);
        this.handler = new ProgressHandler(this);
    }
    
    public SimplePlayerView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.logger = w.g("SimpleNPPlayerView");
        this.seekListener = new ProgressSeekListener(this);
        this.handler = new ProgressHandler(this);
    }
    
    /**
     * Each widget may be null when bound; the refresh code checks them, except that seekBar and
     * playButton get their listeners here, so those two must be non-null.
     */
    public void bindControls(final SeekBar seekBar, final TextView currentTimeView, final TextView remainingTimeView, final ImageButton playButton) {
        (this.seekBar = seekBar).setOnSeekBarChangeListener(this.seekListener);
        this.currentTimeView = currentTimeView;
        this.remainingTimeView = remainingTimeView;
        (this.playButton = playButton).setOnClickListener(new PlayClickListener(this));
    }
    
    public void setPlayerViewCallback(final PlayerViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }
    
    public void initView() {
        this.showControls(CONTROLS_TIMEOUT_MS);
    }
    
    /**
     * The order matters: controlsShown is set first, so the MSG_PROGRESS sent here sees the
     * controls as shown and keeps rescheduling itself.
     */
    public void showControls(final int timeout) {
        this.controlsShown = true;
        this.viewCallback.onVisibilityChanged(this.controlsShown);
        this.applyPendingSettings();
        this.updatePlayButton();
        this.handler.sendEmptyMessage(MSG_PROGRESS);
        final Message obtainMessage = this.handler.obtainMessage(MSG_HIDE);
        // a timeout of 0 keeps the controls visible
        if (timeout != 0) {
            // The pending hide is dropped first, so only the latest timeout applies; calling with
            // 3000 twice a second apart hides 3000 ms after the second call.
            this.handler.removeMessages(MSG_HIDE);
            this.handler.sendMessageDelayed(obtainMessage, timeout);
        }
        else {
            this.handler.removeMessages(MSG_HIDE);
        }
    }
    
    public void toggleControls() {
        if (this.controlsShown) {
            this.controlsShown = false;
            this.viewCallback.onVisibilityChanged(this.controlsShown);
        }
        else {
            this.showControls(CONTROLS_TIMEOUT_MS);
        }
    }
    
    public void showProgress() {
        if (this.player != null) {
            int position;
            // A position at or past the end is reported as 0, so a finished video reports its
            // start.
            if (this.player.getCurrentPosition() >= this.player.getDuration()) {
                position = 0;
            }
            else {
                position = this.player.getCurrentPosition();
            }
            this.viewCallback.onSeek(position);
        }
    }
    
    public void togglePlayPause() {
        // pause, resume and isPaused come from PlayerView2; the icon is then refreshed to match
        // the new state.
        if (!this.isPaused()) {
            this.pause();
        }
        else {
            this.resume();
        }
        this.updatePlayButton();
    }
    
    public boolean isPlayerReady() {
        // True only when the current player is a YouTubePlayerView.
        return this.player != null && this.player instanceof YouTubePlayerView;
    }
    
    public void setSmallTvPlay(final boolean smallTvPlay) {
    }
    
    @Override
    public void setPlayerCallback(final MediaPlayerController.PlayerCallback playerCallback) {
        // The caller's callback is kept for the forwarder to call, and only the forwarder is
        // registered with the player.
        this.playerCallback = playerCallback;
        super.setPlayerCallback(new PlayerEventForwarder(this));
    }
    
    /**
     * Fills the bar and texts from the player and returns the position, which ProgressHandler uses
     * to time the next tick; it returns 0 when there is no player or a drag is under way. With
     * duration 200000 and position 50000, the bar gets 250, the remaining text -02:30 and the
     * current text 00:50.
     */
    final int applyPendingSettings() {
        int currentPosition = 0;
        if (this.player != null && !this.seeking) {
            final long duration = this.player.getDuration();
            currentPosition = this.player.getCurrentPosition();
            if (this.seekBar != null && duration > 0L) {
                // Multiplying by 1000L does the arithmetic in long, and the duration check avoids
                // a division by zero before the player knows the length.
                this.seekBar.setProgress((int)(1000L * currentPosition / duration));
            }
            if (this.remainingTimeView != null && duration > 0L) {
                this.remainingTimeView.setText("-" + this.formatTime(duration - currentPosition));
            }
            if (this.currentTimeView != null) {
                this.currentTimeView.setText(this.formatTime(currentPosition));
            }
        }
        return currentPosition;
    }
    
    /**
     * Handles MSG_HIDE by hiding the controls; since controlsShown turns false, the next progress
     * tick does not reschedule.
     */
    final void resetPendingState() {
        this.controlsShown = false;
        this.viewCallback.onVisibilityChanged(this.controlsShown);
    }
    
    private void updatePlayButton() {
        if (this.playButton != null && this.player != null) {
            // Shows the pause icon while playing and the play icon while paused.
            if (!this.player.isPaused()) {
                this.playButton.setImageResource(AppResources.DrawableRes.pause);
            }
            else {
                this.playButton.setImageResource(AppResources.DrawableRes.play);
            }
        }
    }
    
    // Formats milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
    final String formatTime(final long millis) {
        // The value is truncated to whole seconds, so 59999 ms shows as 00:59 and 65000 ms as
        // 01:05.
        final Long seconds = millis / 1000L;
        String s;
        if (seconds < 60L) {
            if (seconds < 10L) {
                s = "00:0" + seconds.intValue();
            }
            else {
                s = "00:" + seconds.intValue();
            }
        }
        else if (seconds < 3600L) {
            final int minutes = (int)(seconds / 60L);
            final int secs = (int)(seconds % 60L);
            String minutesText;
            if (minutes < 10) {
                minutesText = "0" + minutes;
            }
            else {
                minutesText = "" + minutes;
            }
            String secondsText;
            if (secs < 10) {
                secondsText = "0" + secs;
            }
            else {
                secondsText = "" + secs;
            }
            s = minutesText + ":" + secondsText;
        }
        else {
            // For example, 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds and
            // prints as 01:02:05.
            final int hours = (int)(seconds / 3600L);
            final int minutes = (int)(seconds % 3600L / 60L);
            final int secs = (int)(seconds % 60L);
            String hoursText;
            if (hours < 10) {
                hoursText = "0" + hours;
            }
            else {
                hoursText = new StringBuilder(String.valueOf(hours)).toString();
            }
            String minutesText;
            if (minutes < 10) {
                minutesText = "0" + minutes;
            }
            else {
                minutesText = new StringBuilder(String.valueOf(minutes)).toString();
            }
            String secondsText;
            if (secs < 10) {
                secondsText = "0" + secs;
            }
            else {
                secondsText = new StringBuilder(String.valueOf(secs)).toString();
            }
            s = hoursText + ":" + minutesText + ":" + secondsText;
        }
        return s;
    }
    
    /**
     * Lets other code post to the same handler that runs the progress and hide messages.
     */
    public Handler getProgressHandler() {
        return this.handler;
    }
    
    /**
     * Receives controlsShown after each show or hide, and the position reported by showProgress.
     */
    public interface PlayerViewCallback
    {
        void onVisibilityChanged(final boolean visible);
        
        void onSeek(final int position);
    }
}
