package com.cyledex.hdvideo;

import com.cyledex.hdvideo.api.DownloadService;

/**
 * Reports a single code to the progress listener, which must not be null.
 */
class NotifyCodeTask implements Runnable {
	
	NotifyCodeTask(HDVideoDownloadAndroidService downloadService, com.cyledex.hdvideo.api.DownloadService.ProgressListener listener, int code) {
		this.listener = listener;
		this.code = code;
	}
	
	private final DownloadService.ProgressListener listener;
	
	private final int code;

	@Override
	public void run() {
		listener.onCountChanged(code);
	}

}
