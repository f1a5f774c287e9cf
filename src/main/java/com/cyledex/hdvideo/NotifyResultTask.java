/*
 * Passes one ExtendedMediaItem to one listener's onDownloadUpdated. There is no null check, so the
 * listener has to be non-null when the task runs.
 */
package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.ExtendedMediaItem;

class NotifyResultTask implements Runnable {
	
	NotifyResultTask(HDVideoDownloadAndroidService downloadService, DownloadService.DownloadListener callback,
			ExtendedMediaItem result) {
		this.listener = callback;
		this.result = result;
	}

	private final DownloadService.DownloadListener listener;

	private final ExtendedMediaItem result;

	@Override
	public void run() {
		listener.onDownloadUpdated(result);
	}

}
