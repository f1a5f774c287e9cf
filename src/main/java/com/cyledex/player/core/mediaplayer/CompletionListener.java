/*
 * Marks the owning SurfaceMediaPlayer as completed when MediaPlayer reaches the end, setting both
 * state fields to EVENT_INFO_3 (110) and calling onPlaybackCompleted.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

import com.cyledex.player.core.MediaPlayerController;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final SurfaceMediaPlayer playerView;

    CompletionListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public void onCompletion(MediaPlayer mp) {
        // mediaUri and playerCallback are used here without checks, so both must be set before
        // playback ends.
        this.playerView.logger.a("onCompletion:" + this.playerView.mediaUri.toString());
        this.playerView.playerState = MediaPlayerController.PlayerCallback.EVENT_INFO_3;
        this.playerView.internalState = MediaPlayerController.PlayerCallback.EVENT_INFO_3;
        this.playerView.playerCallback.onPlaybackCompleted();
    }
}
