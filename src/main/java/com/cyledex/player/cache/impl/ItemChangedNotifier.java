/*
 * Calls one item listener's onItemChanged with the object it was given; startDownload posts it to
 * the main thread for a new item's first notification.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.download.CacheService;
import com.cyledex.model.VideoMeta;

class ItemChangedNotifier implements Runnable {
	private final CacheService.ItemListener listener;
	private final VideoMeta item;

	ItemChangedNotifier(CacheServiceImpl cacheServiceImpl,
			CacheService.ItemListener listener, VideoMeta clonedItem) {
		this.listener = listener;
		this.item = clonedItem;
	}

	@Override
	public void run() {
		this.listener.onItemChanged(this.item);
	}
}
