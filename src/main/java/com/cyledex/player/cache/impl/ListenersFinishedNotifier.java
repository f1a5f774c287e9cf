/*
 * Calls onItemFinished on each of a task's listeners with a copy of the item made when this runs;
 * notifyListenersFinished posts it through ServiceLocator.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.download.CacheService;
import com.cyledex.model.VideoMeta;

class ListenersFinishedNotifier implements Runnable {
	final CacheServiceImpl.DownloadTask task;

	ListenersFinishedNotifier(CacheServiceImpl.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (CacheService.ItemListener listener : task.listeners)
			listener.onItemFinished(new VideoMeta(this.task.item));
	}
}
