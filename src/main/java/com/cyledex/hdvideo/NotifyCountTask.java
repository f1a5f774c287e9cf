package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;

/**
 * Reports a count to the progress listener, which must not be null.
 */
class NotifyCountTask implements Runnable {
	
	NotifyCountTask(HDVideoDownloadAndroidService downloadService, com.cyledex.hdvideo.api.DownloadService.ProgressListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}
	
	private final DownloadService.ProgressListener listener;
	
	private final int count;

	@Override
	public void run() {
		listener.onCountChanged(count);
	}

}
