package com.cyledex.hdvideo;

import com.cyledex.base.model.DownloadRecord;
import com.cyledex.base.service.Downloader;

/**
 * Passes every record change from the downloader to the task's updateFromRecord.
 */
class DownloadEventForwarder implements Downloader.DownloadCallback{
	
	DownloadEventForwarder(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void onRecordChanged(DownloadRecord record) {
		outer.updateFromRecord(record);
	}
	
	private final HDVideoDownloadAndroidService.DownloadTask outer;

}
