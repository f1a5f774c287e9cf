/*
 * Handles events from the PlayerView in the floating window for SmallTvView2. It saves progress
 * into the current item, moves through the playlist when playback stops, and closes the window on
 * completion.
 */
package com.cyledex.player.callbacks;

import android.content.res.Configuration;

import com.cyledex.model.BaseInfo;
import com.cyledex.model.StreamUrl;
import com.cyledex.model.VideoDetails;

class SmallTvPlayerListener implements PlayerView.PlayerViewCallback {
	final SmallTvView2 owner;

	SmallTvPlayerListener(SmallTvView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPositionChanged(int progress) {
		owner.log.d("onSavePorgress()   progress:" + progress + "  mCurrentVideoInfo:"
				+ owner.currentVideo);
		// Progress is stored as the item's status, which loadCurrentVideo later uses as the seek
		// target; only StreamUrl items are recorded in the playlist.
		if (owner.currentVideo != null) {
			owner.currentVideo.setStatus(progress);
			if (owner.currentVideo instanceof StreamUrl) {
				owner.playlist.recordPlayback(
						(StreamUrl) owner.currentVideo);
			} else if (owner.currentVideo instanceof VideoDetails) {
			}
		}
	}

	@Override
	public void onPlayStopped() {
		if (owner.playlist.pickNextItem() != null) {
			owner.loadCurrentVideo();
		} else {
			owner.close();
		}
	}

	@Override
	public void onControllerVisibilityChanged(boolean visibile) {

	}

	@Override
	public void onCompleted() {
		owner.close();
	}

	@Override
	public void onVideoInfoLoading(BaseInfo info) {

	}

	@Override
	public void onVideoInfoChanged(BaseInfo info) {

	}

	@Override
	public void onConfigChanged(Configuration config) {
		// Zero offsets put the center-gravity window back in the middle of the screen.
		owner.windowParams.x = 0;
		owner.windowParams.y = 0;
		owner.windowManager.updateViewLayout(owner.rootView, owner.windowParams);
	}

	@Override
	public void onPlayingStateChanged(boolean isPlaying) {

	}

}
