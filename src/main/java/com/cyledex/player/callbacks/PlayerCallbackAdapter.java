/*
 * Handles player events for the small TV. Completion plays the playlist's next item if one exists
 * and otherwise closes the window. Any error closes the window. Configuration changes move the
 * window back to the center.
 */
package com.cyledex.player.callbacks;

import android.content.res.Configuration;

import com.cyledex.player.core.MediaPlayerController;

class PlayerCallbackAdapter implements MediaPlayerController.PlayerCallback {
	final SmallTvView owner;
	PlayerCallbackAdapter(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}
	@Override
	public void onPlaybackCompleted() {
		if (owner.playlistInfo.pickNextItem() != null) {
			// The old player is released before play() starts the item that pickNextItem chose.
			owner.player.release();
			owner.play();
		} else {
			owner.closeSmallTv();
		}
	}

	@Override
	public void onError(int what, String file) {
		owner.closeSmallTv();
	}

	@Override
	public boolean onConfigurationChanged(Configuration newConfig) {
		// The window gravity is CENTER, so an offset of 0,0 puts the window back in the middle of
		// the rotated screen. Returning false leaves further handling to the caller.
		owner.windowParams.x = 0;
		owner.windowParams.y = 0;
		owner.windowManager.updateViewLayout(owner.rootView, owner.windowParams);
		return false;
	}

	@Override
	public void onPlayingChanged(boolean playing) {

	}

	@Override
	public void onInfo(int what, String extra) {

	}

	@Override
	public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onPrepared() {

	}
}
