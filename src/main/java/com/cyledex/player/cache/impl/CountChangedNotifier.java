/*
 * Delivers a count fixed at construction to one count listener; notifyCountChanged posts it so
 * that onCountChanged runs on the main thread.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.download.CacheService;

class CountChangedNotifier implements Runnable {
	private final CacheService.CountListener listener;
	private final int count;

	CountChangedNotifier(CacheServiceImpl cacheServiceImpl,
			CacheService.CountListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}

	@Override
	public void run() {
		this.listener.onCountChanged(this.count);
	}
}
