/*
 * Ties the player to the display surface's lifetime. The position is saved to seekWhenPrepared
 * before each release, and the player reopens when a surface appears. Playback resumes once the
 * surface size matches the video size and the target state is 3.
 */
package com.cyledex.player.callbacks;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	final PlayerView owner;

	SurfaceCallback(PlayerView owner) {
		this.owner = owner;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		owner.logger.debug("surfaceDestroyed    isBackgroundPlay:"
				+ owner.backgroundPlay);
		owner.surfaceHolder = null;
		// With backgroundPlay the player is reopened right after release, while surfaceHolder is
		// already null.
		if (owner.backgroundPlay) {
			if (owner.mediaPlayer != null) {
				owner.seekWhenPrepared = owner.mediaPlayer.getCurrentPosition();
			}
			owner.releasePlayer(true);
			synchronized (this) {
				owner.openVideo();
			}
		} else {
			if (owner.mediaPlayer != null) {
				owner.seekWhenPrepared = owner.mediaPlayer.getCurrentPosition();
			}
			owner.releasePlayer(true);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		owner.logger.debug(owner + ":" + "surfaceCreated");
		owner.surfaceHolder = holder;

		// A pending position is kept; only a zero value is replaced by the player's current
		// position.
		if (owner.mediaPlayer != null && owner.seekWhenPrepared == 0) {
			owner.seekWhenPrepared = owner.mediaPlayer.getCurrentPosition();
		}

		owner.logger.debug(owner + ":" + "surfaceCreated" + "  mSeekWhenPrepared:" + owner.seekWhenPrepared);
		synchronized (this) {
			owner.openVideo();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		owner.logger.debug(owner + ":" + "surfaceChanged");
		owner.lastFixedWidth = w;
		owner.lastFixedHeight = h;
		boolean targetPlaying = owner.targetState == 3;
		boolean sizeMatches = owner.videoWidth == w && owner.videoHeight == h;
		if (owner.mediaPlayer != null && targetPlaying && sizeMatches) {
			if (owner.seekWhenPrepared != 0) {
				owner.seekToPosition(owner.seekWhenPrepared);
			}

			if (!owner.paused) {
				owner.start();
			}
		}
	}
}
