/*
 * Hands a list of download items to the adapter's download service through submitTasks, run from
 * an executor.
 */
package com.cyledex.hdvideo.adapter;

import java.util.List;

class BatchRunnable implements Runnable {
	private final List items;
	final DownloadAdapter adapter;

	BatchRunnable(DownloadAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void run() {
		adapter.service.submitTasks(items);
	}
}
