/*
 * Contract between the player UI and a concrete video player. It defines numeric player states, a
 * host callback for open and reset events, and a PlayerCallback. Through that callback the player
 * reports buffering, errors, completion, preparation, playing changes and info events.
 * SurfaceMediaPlayer implements it on top of android.media.MediaPlayer and treats positions as
 * milliseconds.
 */
package com.cyledex.player.core;

import android.content.res.Configuration;

import java.util.Map;

public interface MediaPlayerController {
    /**
     * State codes run from 100 to 110, and getPlayerState returns them. SurfaceMediaPlayer also
     * stores PlayerCallback event codes in its state fields; these reuse the same numbers, e.g.
     * EVENT_INFO_3 is 110, like STATE_IDLE.
     */
    public static final int STATE_ERROR = 107;
    public static final int STATE_COMPLETED = 108;
    public static final int STATE_PAUSED = 103;
    public static final int STATE_PREPARING = 100;
    public static final int STATE_PREPARED = 101;
    public static final int STATE_PLAYING = 102;
    public static final int STATE_STOPPED = 104;
    public static final int STATE_SEEKING = 105;
    public static final int STATE_BUFFERING = 106;
    public static final int STATE_RELEASED = 109;
    public static final int STATE_IDLE = 110;

    /**
     * SurfaceMediaPlayer calls onPlayerOpened once openVideo has started preparing a new
     * MediaPlayer. Its ErrorListener calls onPlayerReset when an error hits while the state was
     * 100 or 101.
     */
    public interface PlayerHostCallback {

        void onPlayerOpened(MediaPlayerController mediaPlayerController);

        void onPlayerReset();
    }

    long getDuration();

    int getCurrentPosition();

    int getPlayerState();

    Map<String, String> getQualitys();

    String getCurrentQuality();

    boolean isPlaying();

    boolean isPaused();

    void setIsReleaseOnSurfaceDestroyed(boolean releaseOnSurfaceDestroyed);

    void pause();

    void stop();

    void pauseAndMark();

    void resume();

    void resumeForeground();

    void release();

    void seekTo(int paramInt);

    void setSeekWhenPrepared(int seekWhenPrepared);

    void setQuality(String qualityUrl);

    void rewind(long rewindTime);

    void fastForward(long fastForwardTime);

    void setBackgroundMode(boolean backgroundMode);

    void setPlayerCallback(PlayerCallback callback);

    public static interface PlayerCallback {

        /**
         * Event codes that InfoListener passes to onInfo in place of MediaPlayer info codes; the
         * suffix is the MediaPlayer code, e.g. what 701 arrives as 103.
         */
        public static final int EVENT_INFO_1 = 109;
        public static final int EVENT_INFO_3 = 110;
        public static final int EVENT_INFO_700 = 104;
        public static final int EVENT_INFO_701 = 103;
        public static final int EVENT_INFO_702 = 102;
        public static final int EVENT_INFO_800 = 101;
        public static final int EVENT_INFO_801 = 106;
        public static final int EVENT_INFO_802 = 105;
        public static final int EVENT_INFO_901 = 108;
        public static final int EVENT_INFO_902 = 107;

        /**
         * Error categories for onError. ErrorListener picks one from the MediaPlayer what and
         * extra codes, giving NO_ERROR (-1) when it recognises neither.
         */
        public static final int NO_ERROR = -1;
        public static final int ERROR_SERVER_DIED = 1;
        public static final int ERROR_FILE_OR_NETWORK = 2;
        public static final int ERROR_BITSTREAM = 3;
        public static final int ERROR_PROGRESSIVE = 4;
        public static final int ERROR_TIMEOUT = 5;
        public static final int ERROR_UNSUPPORTED = 6;

        void onBufferingUpdate(int percent);

        void onError(int errorCode, String errorMessage);

        void onPlaybackCompleted();

        void onPlayingChanged(boolean isProsceniumPlaying);

        boolean onConfigurationChanged(android.content.res.Configuration newConfig);

        void onPrepared();

        void onInfo(int state, String info);
    }
}
