package com.cyledex.player.callbacks;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Handles the prepared event for PlayerView. The literals 2 and 3 match PlayerView's
 * STATE_PREPARED and STATE_PLAYING.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerView playerView;

	PlayerPreparedListener(PlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		playerView.logger.a("onPrepared   mSeekWhenPrepared:"
								+ playerView.seekWhenPrepared + "   mDuration:" + playerView.duration);
		// 2: prepared
		playerView.playerState = 2;
		// Marked playing even when paused leaves the player unstarted.
		if (playerView.isInPlaybackState()) {
			if (!playerView.paused) {

				playerView.mediaPlayer.start();
			}
			// 3: playing
			playerView.playerState = 3;
		}

		playerView.seekRetryCount = 0;
		playerView.targetState = 3;

		// The player's own duration replaces the metadata estimate before monitoring and seeking
		// use it.
		playerView.duration = playerView.mediaPlayer.getDuration();

		playerView.startPlayProgressMonitoring();
		playerView.setEnabled(true);
		playerView.progressBar.setVisibility(View.GONE);
		playerView.networkErrorView.setVisibility(View.GONE);
		playerView.backgroundView.setVisibility(View.GONE);

		playerView.setSuitableLayout(false);

		// playerState is already set, so seekToPosition seeks now instead of storing the value
		// again.
		final int seekToPosition = playerView.seekWhenPrepared;
		playerView.logger.a("onPrepared seekToPosition:"
                        + seekToPosition);
		if (seekToPosition != 0) {
			playerView.seekToPosition(seekToPosition);
		}

		if (playerView.videoWidth != 0 && playerView.videoHeight != 0) {
			playerView.surfaceView.getHolder().setFixedSize(
                    playerView.videoWidth, playerView.videoHeight);

			if (playerView.lastFixedWidth == playerView.videoWidth
					&& playerView.lastFixedHeight == playerView.videoHeight) {
				// We didn't actually change the size (it was already at the
				// size we need), so we won't get a "surface changed" callback,
				// so start the video here instead of in the callback.
				if (playerView.targetState == 3) {
					if (!playerView.paused) {
						playerView.start();
					}

					playerView.showControllerDefault();
				} else if (!playerView.isPlaying()
						&& (seekToPosition != 0 || playerView
						.getCurrentPosition() > 0)) {
					// Show the media controls when we're paused
					// into a video and make 'em stick.
					playerView.showController(0);
				}
			}
		} else {
			// We don't know the video size yet, but should start
			// playback anyway.
			if (playerView.targetState == 3
					&& !playerView.paused) {
				playerView.start();
			}
		}
	}
}
