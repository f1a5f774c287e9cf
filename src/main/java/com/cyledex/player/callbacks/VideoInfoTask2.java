/*
 * Runnable that branches on video details. Without details or formats it queues ReloadTask, which
 * shows the network error; otherwise it copies the details into npVideoInfo and queues
 * PlayStartTask to begin caching.
 */
package com.cyledex.player.callbacks;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.PlayerFactory;
import com.cyledex.model.VideoDetails;

class VideoInfoTask2 implements Runnable {

	final PlayerView owner;

	VideoInfoTask2(PlayerView owner) {
		this.owner = owner;
	}

	public void run() {
        PlayerFactory playerFactory = PlayerFactory.getInstance();
        PlayerFactory.PlayerHost player = (PlayerFactory.PlayerHost) playerFactory.getPlayer();
        // no video info is fetched here, so the network error path is always taken
        VideoDetails info = null;

        if (info == null || info.getFormats() == null) {
        	ServiceLocator.getInstance().execute(new ReloadTask(this));
        } else if (info != null) {
            owner.logger.debug("getYoutTubeVideoInfo getVideo_name:"
                    + owner.npVideoInfo);
            // 这里获取到了youtube视频信息即加入到缓存与下载列表
            if (owner.npVideoInfo != null) {
                ((VideoDetails) owner.npVideoInfo).copyFrom(info);
                // PlayStartTask reads npVideoInfo, so the copy has to happen before the task is
                // queued through ServiceLocator.
                ServiceLocator.getInstance().execute(new PlayStartTask(this));
            }
        }
    }
}
