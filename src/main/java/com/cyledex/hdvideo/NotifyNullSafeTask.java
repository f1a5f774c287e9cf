/*
 * Delivers one prepared MediaItem to one listener as an update and does nothing when the listener
 * is null. The service argument is not kept.
 */
package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.MediaItem;

class NotifyNullSafeTask implements Runnable {
	
	NotifyNullSafeTask(HDVideoDownloadAndroidService downloadService, DownloadService.DownloadListener callback,
			MediaItem result) {
		this.listener = callback;
		this.result = result;
	}

	private final DownloadService.DownloadListener listener;

	private final MediaItem result;

	@Override
	public void run() {
		if(listener != null){
			listener.onDownloadUpdated(result);
		}
	}

}
