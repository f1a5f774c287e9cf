/*
 * Background job for a PlayerLoader, run on the ServiceLocator executor. It fetches the shared
 * player from PlayerFactory and then posts either a PlayerErrorTask or a PlayerReadyTask back
 * through ServiceLocator. Which task is posted depends on whether video details with formats are
 * present.
 */
package com.cyledex.player.core;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.PlayerFactory;
import com.cyledex.model.VideoDetails;

class PlayerLoadTask implements Runnable {
    final PlayerLoader loader;

    PlayerLoadTask(PlayerLoader playerLoader) {
        this.loader = playerLoader;
    }

    public void run() {
        PlayerFactory.PlayerHost player = (PlayerFactory.PlayerHost) PlayerFactory.getInstance().getPlayer();
        VideoDetails videoDetails = null;
        if (videoDetails != null && videoDetails.getFormats() != null) {
            ServiceLocator.getInstance().post(new PlayerErrorTask(this));
        } else {
            ServiceLocator.getInstance().post(new PlayerReadyTask(this));
        }
    }
}
