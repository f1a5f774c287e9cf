/*
 * Receives the media player's buffering updates and only logs each call; the percent value is
 * ignored.
 */
package com.cyledex.player.callbacks;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final PlayerView owner;

	BufferingListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onBufferingUpdate(MediaPlayer mp, int num) {
		owner.logger.info("onBufferingUpdate");
	}
}
