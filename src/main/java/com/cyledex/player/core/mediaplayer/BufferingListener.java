/*
 * Forwards MediaPlayer buffering progress, as a percentage, to the owning SurfaceMediaPlayer's
 * PlayerCallback, and skips the call when no callback is set.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final SurfaceMediaPlayer playerView;

    BufferingListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.playerView.logger.a("percent:" + percent);
        if (this.playerView.playerCallback != null) {
            this.playerView.playerCallback.onBufferingUpdate(percent);
        }

    }
}
