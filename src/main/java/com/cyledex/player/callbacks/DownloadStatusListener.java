/*
 * Turns cache-download updates into player actions by branching on the download's getWidth()
 * status value. Depending on that value it updates size and percent fields on the shared
 * PlayerView, starts playback once enough bytes lie ahead of the play position, or switches to a
 * queued video. ErrorListener and PlayCheckHandler later read those same fields to choose between
 * reloading the growing file and waiting. Nothing happens while the owner has no npVideoInfo.
 */
package com.cyledex.player.callbacks;

import com.cyledex.core.ServiceLocator;
import com.cyledex.download.CacheService;
import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoMeta;

import java.io.File;

class DownloadStatusListener implements CacheService.ItemListener {
	final PlayerView owner;

	DownloadStatusListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onItemChanged(VideoMeta download) {
		if (owner.npVideoInfo != null) {
            // Values 1, 8 and 4 only log; every value except 9 then reaches the metadata copy
            // after the switch.
            switch (download.getWidth()) {
                case 1:
                    owner.logger.debug("download.getItube_status():"
                            + download.getWidth());
                    break;

                case 8:
                    owner.logger.debug("download.getItube_status():"
                            + download.getWidth());
                    break;

                case 3:
                    owner.logger.debug("download.getItube_status():"
                            + download.getWidth());
                    owner.applyDownloadInfo(download);
                    break;

                case 2:
                    owner.logger.debug("download.getItube_status():"
                            + download.getWidth());
                    if (owner.npVideoInfo != null) {
                        ((VideoDetails) owner.npVideoInfo).getMetadata().copyFrom(download);
                        // The callback is notified from a task run through ServiceLocator, not
                        // inline in this listener call.
                        ServiceLocator.getInstance().execute(new DownloadCompleteTask(this));
					}
					break;

				case 7:
					owner.logger.debug("download.getItube_status():"
							+ download.getWidth());
					// Status 7 shows the network error only while no player exists; after that,
					// PlayCheckHandler shows it when its wait for data fails.
					if (owner.mediaPlayer == null) {
						owner.showNetworkError();
					}
					break;

				case 4:
					owner.logger
							.debug("ST_WAIT_RETRYdownload.getItube_status():"
									+ download.getWidth());
					break;

				case 5:
					long olSize = download.getPrimaryStream().getSize();
					if (owner.videoSize != olSize) {
						owner.applyDownloadInfo(download);
					}

					// Progress is tracked only when the size is known and larger than
					// minSurplusCacheSize; otherwise the file waits for status 6 and is played
					// whole.
					if (owner.videoSize != -1L
							&& owner.minSurplusCacheSize < owner.videoSize) {
						// For example, 30 MB downloaded of a 120 MB video gives cachePercent 25.
						owner.downloadedCacheSize = download.getPrimaryStream()
								.getDownloadedSize();
						// 下载进度
						owner.cachePercent = (int) (owner.downloadedCacheSize
								* 100L / owner.videoSize);
						// Estimates the byte offset of the play position, assuming bytes are
						// spread evenly over time: 60000 ms of 240000 ms in 120 MB gives 30 MB.
						// With no player it stays 0.
						long currentSize = 0L;
						if (owner.mediaPlayer != null) {
							currentSize = owner.mediaPlayer
									.getCurrentPosition() * owner.videoSize
									/ owner.duration;
						}

						owner.logger.info(this + "  mCurrentDownloadedCacheSize:"
								+ owner.downloadedCacheSize + " 初始 mMinSurplusCacheSize:"
								+ owner.minSurplusCacheSize + "  isPause:"
								+ owner.paused);
						// Playback starts once the bytes ahead reach minSurplusCacheSize and no
						// path or player exists yet. For example, with minSurplus 2 MB and 3 MB
						// downloaded, 3 - 0 >= 2, so it starts; loadPlayCacheSize records the
						// bytes present at load.
						if (owner.downloadedCacheSize - currentSize >= owner.minSurplusCacheSize
								&& (owner.videoPath == null
								|| owner.videoPath.equals("") || owner.mediaPlayer == null)) {
							String mVideoPath = download.getPrimaryStream().getDirectory()
								+ File.separator + download.getPrimaryStream().getFileName();
                            owner.loadPlayCacheSize = owner.downloadedCacheSize;
                            owner.logger.debug("start play** vidoepaht:" + mVideoPath
                                + "download.getItube_status():"
                                + download.getWidth());
							owner.playVideo(mVideoPath, true);
						}
					}

					break;

				case 6:
					owner.videoPath = download.getPrimaryStream().getDirectory()
							+ File.separator
							+ download.getPrimaryStream().getFileName();
					owner.cachePercent = 100;
					owner.downloadedCacheSize = owner.videoSize;
					// Unknown or small sizes were never started under status 5, so they play now
					// from the full file; otherwise isDownLoadComplete lets ErrorListener and
					// PlayCheckHandler stop waiting for data.
					if (owner.videoSize == -1L
							|| owner.minSurplusCacheSize >= owner.videoSize) {
						owner.currentLoadPlayTime = owner.duration;
						owner.loadPlayCacheSize = owner.videoSize;
						owner.playVideo(owner.videoPath, true);
					} else {
						owner.logger.debug("download.getItube_status():"
								+ download.getWidth());
						owner.isDownLoadComplete = true;
						owner.disablePause = false;
					}

					break;

				case 9:
					owner.logger.debug("download.getItube_status():"
							+ download.getWidth());
					// The switch needs both the current and the queued info, and the return skips
					// the trailing metadata copy either way.
					if (owner.npVideoInfo != null && owner.newNpVideoInfo != null) {
						((VideoDetails) owner.npVideoInfo).getMetadata().copyFrom(download);
						owner.releaseNetworkVideo();
						owner.logger.debug("startnew ** download.getItube_status():"
								+ download.getWidth());
						owner.playNetworkVideo(owner.newNpVideoInfo);
					}
                    return;

				default:
					break;
            }

            if (owner.npVideoInfo != null
					&& ((VideoDetails) owner.npVideoInfo).getMetadata() != null) {
				((VideoDetails) owner.npVideoInfo).getMetadata().copyFrom(download);
			}
        }

    }

	public void onItemFinished(VideoMeta download) {
		owner.logger.debug("download.getItube_status():" + download.getWidth());
		if (owner.npVideoInfo != null
				&& download.getHeight() == 13) {
			String path = download.getSecondaryStream().getDirectory()
					+ File.separator + download.getSecondaryStream().getFileName();
			owner.npVideoInfo.setRemoteUrl(path);
		}
	}
}
