/*
 * Handles MediaPlayer errors for a SurfaceMediaPlayer. It marks both states as EVENT_INFO_1 (109),
 * keeps the current position and resets and releases the MediaPlayer. It then maps the error to a
 * PlayerCallback category and message. openVideo and setQuality also call it directly with (1, 0)
 * when opening content throws.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

import com.cyledex.player.core.MediaPlayerController;
import com.cyledex.player.core.MediaPlayerController.PlayerCallback;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final SurfaceMediaPlayer playerView;

    ErrorListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        this.playerView.logger.b(mp + "  Error: " + framework_err + "," + impl_err + " readContinuousErrorTimes:" + this.playerView
                .continuousErrorTimes);
        // Captured before the overwrite so that a failure while the state was 101 or 100 can be
        // reported to the host through onPlayerReset.
        int previousState = this.playerView.playerState;
        this.playerView.playerState = MediaPlayerController.PlayerCallback.EVENT_INFO_1;
        this.playerView.internalState = MediaPlayerController.PlayerCallback.EVENT_INFO_1;
        if (mp != null) {
            // Kept so the next prepare resumes at the failed position, because PreparedListener
            // seeks there when the value is non-zero.
            this.playerView.seekWhenPrepared = mp.getCurrentPosition();
        }

        if (previousState == MediaPlayerController.PlayerCallback.EVENT_INFO_800 || previousState == 100) {
            this.playerView.hostCallback.onPlayerReset();
        }

        int category;
        String message;
        // From here mediaPlayer is null, and isInPlaybackState stays false until openVideo builds
        // a new player.
        this.playerView.mediaPlayer.reset();
        this.playerView.mediaPlayer.release();
        this.playerView.mediaPlayer = null;
        // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED; any other what code falls back to NO_ERROR.
        if (framework_err == 100) {
            category = PlayerCallback.ERROR_SERVER_DIED;
            message = " Media server died.";
        } else if (framework_err == 1) {
            category = PlayerCallback.NO_ERROR;
            message = " Unspecified media player error";
        } else {
            category = PlayerCallback.NO_ERROR;
            message = " Unspecified media player error";
        }

        // A recognised extra code overrides the category taken from the what code. For example,
        // (1, -1004) yields ERROR_FILE_OR_NETWORK, while (100, 0) keeps ERROR_SERVER_DIED.
        if (impl_err == -1004) {
            category = PlayerCallback.ERROR_FILE_OR_NETWORK;
            message = " File or network related operation errors";
        } else if (impl_err == -1007) {
            category = PlayerCallback.ERROR_BITSTREAM;
            message = "Bitstream is not conforming to the related coding standard or file spec";
        } else if (impl_err == 200) {
            category = PlayerCallback.ERROR_PROGRESSIVE;
            message = "The video is streamed and its container is not valid for progressive playback i.e the video\'s index (e.g moov atom) is not at the start of the file.";
        } else if (impl_err == -110) {
            category = PlayerCallback.ERROR_TIMEOUT;
            message = "Some operation takes too long to complete, usually more than 3-5 seconds";
        } else if (impl_err == -1010) {
            category = PlayerCallback.ERROR_UNSUPPORTED;
            message = "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature";
        }

        if (this.playerView.playerCallback != null) {
            this.playerView.playerCallback.onError(category, message);
        }

        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
