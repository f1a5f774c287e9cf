/*
 * Runs the periodic cache check for message 11. Near the end of the loaded data it either reloads
 * the growing file at the current position or pauses until enough bytes arrive; after such a wait
 * it resumes playback. It shares byte and time counters with DownloadStatusListener and
 * ErrorListener, and it reschedules itself every 500 ms while progressMonitorActive and
 * progressMonitorPending are both set.
 */
package com.cyledex.player.callbacks;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyledex.model.VideoDetails;

import java.io.IOException;

class PlayCheckHandler extends Handler {
	final PlayerView owner;

	PlayCheckHandler(PlayerView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 11:
				try {
					long pos = owner.mediaPlayer != null ? (long) owner.mediaPlayer
							.getCurrentPosition()
							: 0;
					owner.logger.info("检查播放情况 currentPlayTime:" + pos
							+ "   mAddLoadPlayTime" + owner.currentLoadPlayTime
							+ "  isWaitDownloading:" + owner.disablePause
							+ "   mDuration:" + owner.duration
							+ "  mCurrentDownloadedCacheSize:" + owner.downloadedCacheSize);

					long dataNeeded;
					// Acts only within 2 s of currentLoadPlayTime; for example, pos 58500 against
					// 60000 passes, since 58500 > 58000.
					if (pos > owner.currentLoadPlayTime - 2000L) {
						dataNeeded = pos * owner.videoSize / owner.duration;
						owner.logger.debug("播放完加载数据   mCurrentPlayCacheSize:" + dataNeeded
								+ "   mCurrentDownloadedCacheSize"
								+ owner.downloadedCacheSize + "  mMinSurplusCacheSize"
								+ owner.minSurplusCacheSize + " isDownLoadComplete:" + owner.isDownLoadComplete);
						// Data counts as enough when the download is complete or the margin past
						// the estimated byte position reaches minSurplusCacheSize.
						if ((owner.isDownLoadComplete || owner.downloadedCacheSize
								- dataNeeded >= owner.minSurplusCacheSize)) {
							owner.logger.debug("缓存数据足够");
							if (!owner.paused) {
								// A complete download ends the 500 ms loop after this run, since
								// no further reload is needed.
								if (owner.isDownLoadComplete) {
									owner.progressMonitorPending = false;
								}

								owner.seekWhenPrepared = (int) pos;
								owner.loadPlayCacheSize = owner.downloadedCacheSize;
								owner.logger
										.debug("重新加载播放数据 mSeekWhenPrepared:"
												+ owner.seekWhenPrepared
												+ "  mLoadPlayCacheSize:"
												+ owner.loadPlayCacheSize
												+ "  mCurrentDownloadedCacheSize:"
												+ owner.downloadedCacheSize
												+ "   mVideoSize:"
												+ owner.videoSize);
								// Reopening the path makes the bytes written since the last load
								// visible, and pos stays in seekWhenPrepared to resume from.
								owner.mediaPlayer.reset();
								owner.mediaPlayer
										.setDataSource(owner.videoPath);
								owner.mediaPlayer.prepare();// 准备播放播放
							}

							owner.disablePause = false;
						} else {
							// Without metadata the loading overlay is shown; with metadata, only
							// status 7 shows the network error.
							if (owner.npVideoInfo != null && ((VideoDetails) owner.npVideoInfo).getMetadata() != null) {
								if (((VideoDetails) owner.npVideoInfo).getMetadata().getWidth() == 7) {
									owner.showNetworkError();
								}
							} else {
								owner.progressBar.setVisibility(View.VISIBLE);
								owner.networkErrorView.setVisibility(View.GONE);
								owner.backgroundView.setVisibility(View.VISIBLE);
							}

							// When data is short, playback pauses and the check runs again after
							// 12 s.
							owner.disablePause = true;
							owner.playProgressHandler.sendEmptyMessageDelayed(11, 12000);
							owner.logger.debug("等待缓存，暂停播放");
							owner.mediaPlayer.pause();
							owner.callback.onPlayingStateChanged(false);
						}
					} else if (owner.disablePause) {
						owner.logger.debug("未播放完加载数据，isWaitDownloading："
								+ owner.disablePause);
						owner.progressBar.setVisibility(View.GONE);
						owner.networkErrorView.setVisibility(View.GONE);
						owner.backgroundView.setVisibility(View.GONE);
						owner.disablePause = false;
						owner.playProgressHandler.sendEmptyMessageDelayed(11, 2000);
						if (!owner.paused) {
							owner.logger
									.debug("未播放完加载数据 等待缓存，且当前未暂停则继续播放"
											+ "  mMediaPlayer:"
											+ owner.mediaPlayer);
							if (owner.mediaPlayer != null) {
								owner.mediaPlayer.start();
								owner.callback.onPlayingStateChanged(true);
							}
						}
					}
				} catch (IllegalStateException e) {
					// A failed reload ends the session through onCompleted.
					owner.logger.error("", e);
					owner.callback.onCompleted();
				} catch (IOException e) {
					owner.logger.error("", e);
					owner.callback.onCompleted();
				}

				// Only one message 11 is kept queued; once the player is gone or monitoring is
				// off, both flags are cleared and the loop stops.
				if (owner.mediaPlayer != null && owner.progressMonitorActive
						&& owner.progressMonitorPending) {
					if (!owner.playProgressHandler.hasMessages(11)) {
						owner.playProgressHandler.sendEmptyMessageDelayed(11, 500L);
					}
				} else {
					owner.progressMonitorPending = false;
					owner.progressMonitorActive = false;
				}
				break;
			default:
				break;
		}
	}
}
