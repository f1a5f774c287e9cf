/*
 * Tells every listener of the owning DownloadTask that the download finished, giving each listener
 * its own new MediaItem built from the task's download.
 */
package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.MediaItem;

class NotifyAllCompleteTask implements Runnable {
	
	NotifyAllCompleteTask(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.outer = downloadTask;
	}

	@Override
	public void run() {
		for (DownloadService.DownloadListener listener : outer.downloadListeners) {
			listener.onDownloadFinished(new MediaItem(outer.download));
		}
	}
	
	private final HDVideoDownloadAndroidService.DownloadTask outer;
}
