/*
 * Receives video record updates from the download service and stores applyRecordStatus's result in
 * the task's succeeded flag, which download() returns to RetryRunnable.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.FileDownloader;

class RecordResultForwarder implements FileDownloader.DownloadCallback {
	final CacheServiceImpl.DownloadTask task;
	RecordResultForwarder(CacheServiceImpl.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onRecordChanged(DownloadRecord d) {
		this.task.succeeded = this.task.applyRecordStatus(d);
	}
}
