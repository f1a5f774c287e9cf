/*
 * When playback completes, sets both the player state and the target state to 5 and tells the
 * owner's callback that playback stopped.
 */
package com.cyledex.player.callbacks;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerView owner;

	CompletionListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer mp) {
		owner.logger.info("onCompletion");
		owner.playerState = 5;
		owner.targetState = 5;
		owner.callback.onPlayStopped();
	}
}
