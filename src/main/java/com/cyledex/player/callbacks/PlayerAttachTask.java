/*
 * On the UI side, builds a fresh SurfaceMediaPlayer for the task owner's view, unless that view
 * was detached in the meantime. It places the player in the container, wires the callbacks and
 * hands it the cached video to play. Then it shows the loading overlay.
 */
package com.cyledex.player.callbacks;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.cyledex.model.CachedVideo;
import com.cyledex.player.core.mediaplayer.SurfaceMediaPlayer;

class PlayerAttachTask implements Runnable{

	private final CachedVideo video;
	final VideoInfoTask owner;
	PlayerAttachTask(VideoInfoTask videoInfoTask, CachedVideo videoInfo) {
		this.owner = videoInfoTask;
		this.video = videoInfo;
	}

	@Override
	public void run() {
		// 110: the player view has been detached in the meantime
		if(owner.owner.state == 110){
			return;
		}
		SurfaceMediaPlayer mediaPlayer = new SurfaceMediaPlayer(owner.owner.getContext());
		owner.owner.player = mediaPlayer;
		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		// Clears the container first, so it holds only the new player, filled and centered. The
		// owner's player field already points at this player.
		owner.owner.playerContainer.removeAllViews();
		owner.owner.playerContainer.addView(mediaPlayer, lp);
		owner.owner.player.setPlayerCallback(owner.owner.playerCallbackAdapter);
		// The state is set to 101 before setMediaItem, so anything setMediaItem triggers
		// synchronously sees the new state.
		owner.owner.state = 101;
		mediaPlayer.setMediaItem(video, owner.owner.playCallbackAdapter);
	
		owner.owner.showLoadingOverlay();
	}

}
