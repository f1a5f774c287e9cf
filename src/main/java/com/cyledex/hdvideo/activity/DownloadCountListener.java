package com.cyledex.hdvideo.activity;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.DownloadService;

/**
 * Shows the number of unfinished downloads on the bottom bar's download badge. It joins the
 * download service only once the services are up (SplashAct has initialised them).
 */
class DownloadCountListener implements DownloadService.ProgressListener {

	private DownloadService service;

	void register() {
		if (ServiceLocator.getInstance().isInitialized()) {
			service = (DownloadService) ServiceLocator.getInstance().getService("HDVIDEO_DOWNLOAD_SERVICE");
			service.addCountListener(this);
			onCountChanged(service.countActiveDownloads());
		}
	}

	void unregister() {
		if (service != null) {
			service.removeCountListener(this);
		}
	}

	@Override
	public void onCountChanged(int downloadCountLeft) {
		if (MainAct.bottomBar != null) {
			MainAct.bottomBar.setCacheUnfinisheSize(downloadCountLeft);
		}
	}
}
