/*
 * Runs when the SurfaceMediaPlayer's MediaPlayer finishes preparing. It records the duration,
 * applies any pending seek and notifies the PlayerCallback. It then moves both states to
 * EVENT_INFO_700 (104), which makes isInPlaybackState true, and either starts playback or, when
 * paused is set, briefly starts and pauses. It ends by sizing the view to the video and fixing the
 * surface size.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

import com.cyledex.player.core.MediaPlayerController;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final SurfaceMediaPlayer playerView;

    PreparedListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public void onPrepared(MediaPlayer mp) {
        this.playerView.duration = (long) this.playerView.mediaPlayer.getDuration();
        this.playerView.logger.a("test onPrepared mSeekWhenPrepared:" + this.playerView.seekWhenPrepared);
        // 0 means no pending position. setMediaItem, setQuality and ErrorListener store a position
        // here before a prepare.
        if (this.playerView.seekWhenPrepared != 0) {
            this.playerView.mediaPlayer.seekTo(this.playerView.seekWhenPrepared);
        }

        this.playerView.playerCallback.onPrepared();
        this.playerView.playerState = MediaPlayerController.PlayerCallback.EVENT_INFO_700;
        this.playerView.internalState = MediaPlayerController.PlayerCallback.EVENT_INFO_700;
        // A successful prepare sets the error count that ErrorListener prints back to zero.
        this.playerView.continuousErrorTimes = 0;
        if (this.playerView.isInPlaybackState()) {
            if (!this.playerView.paused) {
                this.playerView.startPlayback();
            } else {
                // Prepared while paused: playback is started and then paused again 10 ms later on
                // this thread, which leaves the player paused.
                this.playerView.playerCallback.onPlayingChanged(true);
                this.playerView.mediaPlayer.start();

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.playerView.mediaPlayer.pause();
            }
        }

        this.playerView.setSuitableLayout(false);
        this.playerView.logger.a("onPrepared   mSeekWhenPrepared:" + this.playerView.seekWhenPrepared + "   mDuration:" + this.playerView.duration);
        if (this.playerView.videoWidth != 0 && this.playerView.videoHeight != 0) {
            this.playerView.getHolder().setFixedSize(this.playerView.videoWidth, this.playerView.videoHeight);
            // internalState is 106 here only if startPlayback ran above, since the paused path
            // leaves it at 104. With an unchanged video size, that starts playback a second time.
            if (this.playerView.lastWidth == this.playerView.videoWidth && this.playerView.lastHeight == this.playerView.videoHeight && this.playerView.internalState == MediaPlayerController.PlayerCallback.EVENT_INFO_801) {
                this.playerView.startPlayback();
            }
        } else {
            // Zero dimensions from MediaPlayer mean no known video size, so the display surface is
            // detached.
            this.playerView.mediaPlayer.setDisplay(null);
            if (this.playerView.internalState == MediaPlayerController.PlayerCallback.EVENT_INFO_801 && !this.playerView.paused) {
                this.playerView.startPlayback();
            }
        }

    }
}
