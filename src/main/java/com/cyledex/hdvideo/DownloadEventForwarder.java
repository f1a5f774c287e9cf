package com.cyledex.hdvideo;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.FileDownloader;

/**
 * Passes every record change from the downloader to the task's applyRecordState.
 */
class DownloadEventForwarder implements FileDownloader.DownloadCallback{
	
	DownloadEventForwarder(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void onRecordChanged(DownloadRecord record) {
		outer.applyRecordState(record);
	}
	
	private final HDVideoDownloadAndroidService.DownloadTask outer;

}
