/*
 * When run, marks the VideoInfoTask owner's video action as finished with the
 * network_or_file_error string resource.
 */
package com.cyledex.player.callbacks;

import com.cyledex.core.AppResources;

class NetworkErrorTask implements Runnable{

	final VideoInfoTask owner;
	NetworkErrorTask(VideoInfoTask videoInfoTask) {
		this.owner = videoInfoTask;
	}

	@Override
	public void run() {
		owner.owner.setVideoActionFinish(AppResources.StringRes.network_or_file_error);
	}

}
