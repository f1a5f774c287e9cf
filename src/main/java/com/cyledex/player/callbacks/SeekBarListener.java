/*
 * Maps seek bar drags to player seeks on a 0 to 1000 scale. Starting a drag shows the controller
 * with a 3600000 timeout, saves the start position in pendingSeekTime and stops message 2
 * refreshes. Releasing clears userSeeking and requests a refresh.
 */
package com.cyledex.player.callbacks;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerView owner;

	SeekBarListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onStartTrackingTouch(SeekBar bar) {
		owner.showController(3600000);
		owner.pendingSeekTime = owner.duration * bar.getProgress() / 1000L;
		owner.userSeeking = true;
		owner.progressHandler.removeMessages(2);
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			// For example, duration 240000 ms at progress 250 gives 60000 ms.
			long newPosition = owner.duration * progress / 1000L;

			// progress / 10 is a whole percent, compared with the percent of duration up to 2 s
			// before currentLoadPlayTime. For example, 62000 of 200000 gives 30, so progress 450
			// (45) goes back to the drag start; when all of the video is loaded, any seek goes
			// through.
			if (owner.loadingFromCache) {
				// past the loaded part the player goes back to where the drag started
				if (owner.currentLoadPlayTime != owner.duration
						&& !((float) (progress / 10) < (float) (owner.currentLoadPlayTime - 2000L) * 1.0F
								/ (float) owner.duration * 100.0F)) {
					if (owner.mediaPlayer != null) {
						owner.mediaPlayer.seekTo((int) owner.pendingSeekTime);
					}
				} else if (owner.mediaPlayer != null) {
					owner.mediaPlayer.seekTo((int) newPosition);
				}
			} else if (owner.mediaPlayer != null) {
				owner.mediaPlayer.seekTo((int) newPosition);
			}

			if (owner.currentTimeView != null) {
				owner.currentTimeView.setText(owner.formatTime(newPosition));
			}
		}
	}

	public void onStopTrackingTouch(SeekBar bar) {
		owner.userSeeking = false;
		owner.refreshProgress();
		owner.updatePlayPauseButton();
		owner.showController(3000);
		owner.progressHandler.sendEmptyMessage(2);
	}
}
