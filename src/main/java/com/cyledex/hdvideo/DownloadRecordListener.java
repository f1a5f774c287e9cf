/*
 * Copies a download into the video box store whenever an update arrives with quality 6. It builds
 * the primary file path, adds a secondary path in one case, formats the download time and passes
 * everything to the VideoBoxService found through the ServiceLocator. Finish events are ignored.
 */
package com.cyledex.hdvideo;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.api.VideoBoxService;
import com.cyledex.hdvideo.videobox.DownloadFileInfo;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

class DownloadRecordListener implements DownloadService.DownloadListener{
	
	DownloadRecordListener(HDVideoDownloadAndroidService downloadService) {
	}

	@Override
	public void onDownloadUpdated(MediaItem item) {
		// Updates with any quality other than 6 do nothing.
		if (item.getQuality() == 6) {
			VideoBoxService mVideoboxService = (VideoBoxService) ServiceLocator
					.getInstance().getService("ITUBE_VIDEOBOX_SERVICE");

			// Locale.US keeps the minute-precision format the same whatever the device language.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.US);

			String primary = item.getPrimaryLink().getDirectory() + File.separator
					+ item.getPrimaryLink().getFileName();
			String secondary = null;
			// A second path is stored only when status is 13 and the category is not "GENERAL";
			// otherwise null is passed for it.
			if ((item.getStatus() == 13)
					&& (item.getCategory().compareTo("GENERAL") != 0)) {
				secondary = item.getSecondaryLink().getDirectory() + File.separator
						+ item.getSecondaryLink().getFileName();
			}
			mVideoboxService.insertVideo(new DownloadFileInfo(item.getTitle(), item
					.getVideoUuid(), "", item.getPrimaryLink().getSize() + "", df
					.format(Long.valueOf(item.getDownloadTime())), primary,
					secondary, item.getCoverUrl()));
		}
	}

	@Override
	public void onDownloadFinished(MediaItem result) {
		
	}

}
