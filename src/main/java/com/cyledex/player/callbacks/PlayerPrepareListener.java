/*
 * Runs when a player opens for the small TV. It sets the playback callback and picks the position
 * to seek to once the player is prepared.
 */
package com.cyledex.player.callbacks;

import com.cyledex.player.core.MediaPlayerController;

class PlayerPrepareListener implements MediaPlayerController.PlayerHostCallback {
	final SmallTvView owner;
	PlayerPrepareListener(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}

	@Override
	public void onPlayerOpened(MediaPlayerController controller) {
		if (owner.player != null) {
			owner.player.setPlayerCallback(owner.playerCallback);
			// Example: with memory play off, the first load resumes from the item's stored status.
			// Because firstLoad is cleared below, later opens start at 0.
			if (owner.playerSettings.isMemoryPlayEnabled() || owner.firstLoad) {
				owner.player.setSeekWhenPrepared(owner.currentVideo.getStatus());
			} else {
				owner.player.setSeekWhenPrepared(0);
			}
			if (owner.firstLoad) {
				owner.firstLoad = false;
			}
		}
	}

	@Override
	public void onPlayerReset() {
		if(owner.player == null){
			return;
		}
	}
}
