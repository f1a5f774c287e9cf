package com.cyledex.hdvideo.activity;

import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.videobox.MediaItem;

/**
 * Passed to DownloadService for every queued video. Completion is ignored, because onDownloadFinished
 * has an empty body.
 */
class DownloadTaskCallback  implements DownloadService.DownloadListener{
final DownloadConfirmClickListener owner;	
DownloadTaskCallback (DownloadConfirmClickListener usr) {
	this.owner=usr; 
}
@Override
public void onDownloadUpdated(MediaItem mediaItem) {
	// The quality is only read here; nothing is done with the result.
	if (mediaItem.getQuality() != 6
			&& mediaItem.getQuality() != 8
			&& mediaItem.getQuality() != 5
			&& mediaItem.getQuality() != 1
			&& mediaItem.getQuality() != 7
			&& mediaItem.getQuality() != 9) {
		mediaItem.getQuality();
	}
}

 
@Override
public void onDownloadFinished(MediaItem mediaItem) {
 
}
}
