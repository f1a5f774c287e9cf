/*
 * Seek-completion listener for SurfaceMediaPlayer; it only passes a fixed string to the logger's a
 * method and changes no state.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final SurfaceMediaPlayer playerView;

    SeekCompleteListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public void onSeekComplete(MediaPlayer mp) {
        this.playerView.logger.a("onSeekComplete:");
    }
}
