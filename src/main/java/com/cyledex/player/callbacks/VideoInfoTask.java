package com.cyledex.player.callbacks;

import com.cyledex.core.PlayerFactory;
import com.cyledex.core.ServiceLocator;
import com.cyledex.model.CachedVideo;

import java.io.IOException;

/**
 * Runs off the UI thread: asks the player host for the qualities of a video, then attaches a
 * player for it, or ends with the network error, on the main thread.
 */
class VideoInfoTask implements Runnable {

	final PlayerView2 owner;
	private final String vid;

	VideoInfoTask(PlayerView2 owner, String vid) {
		this.owner = owner;
		this.vid = vid;
	}

	@Override
	public void run() {
		CachedVideo video = null;
		try {
			video = ((PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer()).getVideo(vid);
		} catch (IOException e) {
			owner.logger.b("getVideo failed: " + vid, e);
		}
		if (video != null && video.getQualityUrls() != null) {
			ServiceLocator.getInstance().post(new PlayerAttachTask(this, video));
		} else {
			ServiceLocator.getInstance().post(new NetworkErrorTask(this));
		}
	}
}
