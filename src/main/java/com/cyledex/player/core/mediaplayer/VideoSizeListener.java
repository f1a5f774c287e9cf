/*
 * Keeps the SurfaceMediaPlayer's video size in step with MediaPlayer, fixing the surface buffer to
 * that size and requesting a new layout.
 */
package com.cyledex.player.core.mediaplayer;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final SurfaceMediaPlayer playerView;

    VideoSizeListener(SurfaceMediaPlayer player) {
        this.playerView = player;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.playerView.logger.a("onVideoSizeChanged");
        // Sizes are read back from mp rather than taken from the width and height arguments; a
        // zero in either skips the resize.
        this.playerView.videoWidth = mp.getVideoWidth();
        this.playerView.videoHeight = mp.getVideoHeight();
        if (this.playerView.videoWidth != 0 && this.playerView.videoHeight != 0) {
            this.playerView.getHolder().setFixedSize(this.playerView.videoWidth, this.playerView.videoHeight);
            this.playerView.requestLayout();
        }

    }
}
