/*
 * Delivers one MediaItem to one listener through onDownloadUpdated, with no null check on the
 * listener. The service argument is ignored.
 */
package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.MediaItem;

class NotifyStateTask implements Runnable {

	NotifyStateTask(HDVideoDownloadAndroidService downloadService, DownloadService.DownloadListener callback,
			MediaItem result) {
		this.listener = callback;
		this.result = result;
	}

	private final DownloadService.DownloadListener listener;

	private final MediaItem result;

	public void run() {
		listener.onDownloadUpdated(result);
	}

}
