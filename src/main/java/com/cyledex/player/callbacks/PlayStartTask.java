/*
 * Runnable that starts caching the current video. It attaches a fresh VideoMeta as metadata,
 * resolves a local path from the formats with FileUtil, and starts the download with
 * cacheDownloadCallback. npVideoInfo must be a VideoDetails, because it is cast.
 */
package com.cyledex.player.callbacks;

import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoMeta;
import com.cyledex.player.util.FileUtil;

class PlayStartTask implements Runnable {

	final VideoInfoTask2 owner;

	PlayStartTask(VideoInfoTask2 owner) {
		this.owner = owner;
	}

	public void run() {
        VideoMeta download = new VideoMeta();
        VideoDetails videoDetails = (VideoDetails) owner.owner.npVideoInfo;
        videoDetails.setMetadata(download);
        String videoPath = FileUtil.getFilePath(videoDetails.getFormats(), owner.owner.getContext());
        owner.owner.playerCache.startDownload(videoDetails, videoPath, owner.owner.cacheDownloadCallback);
    }
}
