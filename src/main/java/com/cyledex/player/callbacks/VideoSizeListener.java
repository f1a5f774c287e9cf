/*
 * When the video size changes, stores the player's reported width and height on the owner. When
 * both are nonzero, it fixes the surface buffer to that size and requests a new layout.
 */
package com.cyledex.player.callbacks;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final PlayerView owner;

	VideoSizeListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		owner.logger.info("onVideoSizeChanged");
		owner.videoWidth = mp.getVideoWidth();
		owner.videoHeight = mp.getVideoHeight();
		if (owner.videoWidth != 0 && owner.videoHeight != 0) {
			owner.surfaceView.getHolder().setFixedSize(owner.videoWidth,
					owner.videoHeight);
			owner.requestLayout();
		}
	}
}
