/*
 * Handles controller messages: 1 hides the controller, and 2 refreshes progress and repeats while
 * the controller shows, the video plays and no drag is in progress.
 */
package com.cyledex.player.callbacks;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final PlayerView owner;

	ProgressHandler(PlayerView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				owner.hideController();
				break;

			case 2:
				int pos = owner.refreshProgress();
				if (!owner.userSeeking && owner.controllerShown
						&& owner.mediaPlayer != null
						&& owner.mediaPlayer.isPlaying()) {
					// The delay puts the next refresh on a whole second; for example, pos 12345
					// waits 655 ms.
					sendMessageDelayed(obtainMessage(2),
							1000 - pos
									% 1000);

				}
				break;
		}
	}
}
