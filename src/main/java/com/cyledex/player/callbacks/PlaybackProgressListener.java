/*
 * Receives player-view callbacks for the small TV. onSeek stores the given progress as the current
 * video's status and, for stream items, records that playback in the playlist. Visibility changes
 * are not acted on.
 */
package com.cyledex.player.callbacks;

import com.velsarix.view.SimplePlayerView;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.StreamUrl;

class PlaybackProgressListener implements SimplePlayerView.PlayerViewCallback {
	final SmallTvView owner;
	PlaybackProgressListener(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}

	@Override
	public void onSeek(int progress) {
		owner.log.a("onSavePorgress()   progress:" + progress + "  mCurrentVideoInfo:" + owner.currentVideo);
		if (owner.currentVideo != null) {
			owner.currentVideo.setStatus(progress);
			// Only StreamUrl items are recorded in the playlist; other kinds keep the new status
			// only on the item itself.
			if (owner.currentVideo instanceof StreamUrl) {
				owner.playlistInfo.recordPlayback((StreamUrl) owner.currentVideo);
			} else if (owner.currentVideo instanceof CachedVideo) {
			}
		}
	}

	@Override
	public void onVisibilityChanged(boolean show) {
	}
}
