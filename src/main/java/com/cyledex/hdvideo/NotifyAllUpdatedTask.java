/*
 * Tells every listener of the owning DownloadTask about an update, giving each listener its own
 * new MediaItem built from the task's current download.
 */
package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.MediaItem;

class NotifyAllUpdatedTask implements Runnable {
	
	NotifyAllUpdatedTask(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void run() {
		for (DownloadService.DownloadListener listener : outer.downloadListeners) {
			listener.onDownloadUpdated(new MediaItem(outer.download));
		}
	}
	
	private final HDVideoDownloadAndroidService.DownloadTask outer;
}
