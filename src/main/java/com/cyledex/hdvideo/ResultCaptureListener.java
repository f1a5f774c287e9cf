package com.cyledex.hdvideo;

import com.cyledex.base.model.DownloadRecord;
import com.cyledex.base.service.Downloader;

/**
 * Overwrites the task's started flag on every record change, so the latest record decides.
 */
class ResultCaptureListener implements Downloader.DownloadCallback {

	ResultCaptureListener(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void onRecordChanged(DownloadRecord record) {
		outer.started = outer.checkStarted(record);
	}

	private final HDVideoDownloadAndroidService.DownloadTask outer;

}
