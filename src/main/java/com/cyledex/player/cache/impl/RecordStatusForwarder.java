/*
 * Passes each thumbnail record update from the download service to the task's onRecordUpdated,
 * which records the image result in the item's height field.
 */
package com.cyledex.player.cache.impl;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.FileDownloader;

class RecordStatusForwarder implements FileDownloader.DownloadCallback {
	final CacheServiceImpl.DownloadTask task;
	RecordStatusForwarder(CacheServiceImpl.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onRecordChanged(DownloadRecord d) {
		this.task.onRecordUpdated(d);
	}
}
