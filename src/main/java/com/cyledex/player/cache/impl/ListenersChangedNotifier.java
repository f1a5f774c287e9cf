/*
 * Calls onItemChanged on each of a task's listeners, giving each one a copy of the item made when
 * this runs, not when it was posted.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.download.CacheService;
import com.cyledex.model.VideoMeta;

class ListenersChangedNotifier implements Runnable {
	final CacheServiceImpl.DownloadTask task;

	ListenersChangedNotifier(CacheServiceImpl.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (CacheService.ItemListener listener : task.listeners)
			listener.onItemChanged(new VideoMeta(task.item));
	}
}
