/*
 * On each record change, stores the result of the task's handleRecordStatus in its started field,
 * so the most recent change decides the value.
 */
package com.cyledex.hdvideo;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.FileDownloader;

class ResultCaptureListener implements FileDownloader.DownloadCallback {

	ResultCaptureListener(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void onRecordChanged(DownloadRecord record) {
		outer.started = outer.handleRecordStatus(record);
	}

	private final HDVideoDownloadAndroidService.DownloadTask outer;

}
