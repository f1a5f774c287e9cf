/*
 * Handles media player errors for a video played from its growing cache file. Repeated read errors
 * are retried either by reloading the file or by waiting for more data, and any other error ends
 * playback. The decision uses the byte counters that DownloadStatusListener keeps on the shared
 * PlayerView.
 */
package com.cyledex.player.callbacks;

import android.media.MediaPlayer;

import java.io.IOException;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerView owner;

	ErrorListener(PlayerView owner) {
		this.owner = owner;
	}

	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		owner.logger.debug("Error: " + framework_err + "," + impl_err
				+ " readContinuousErrorTimes:" + owner.seekRetryCount
				+ "   isNetWorkVideo:" + owner.loadingFromCache);
		// Errors less than 500 ms apart raise seekRetryCount, and here lastPlayedPosition holds
		// the time of the previous error. From a count of 5 on, the error takes the general path
		// below.
		if (owner.loadingFromCache && framework_err == 1 && impl_err == -1004) {
			if (System.currentTimeMillis() - owner.lastPlayedPosition < 500L) {
				owner.seekRetryCount++;
			}

			owner.lastPlayedPosition = System.currentTimeMillis();
			if (owner.seekRetryCount < 5) {
				owner.seekWhenPrepared = mp.getCurrentPosition();
				long currentPlayCacheSize = owner.seekWhenPrepared
						* owner.videoSize / owner.duration;
				owner.logger.info("onError,mCurrentPlayCacheSize："
						+ currentPlayCacheSize + "   mCurrentDownloadedCacheSize:"
						+ owner.downloadedCacheSize + "   mMinSurplusCacheSize:"
						+ owner.minSurplusCacheSize);
				// With too little data past the play position, playback is held and message 11 is
				// queued for a new check after 12 s instead of reloading.
				if (!owner.isDownLoadComplete
						&& owner.downloadedCacheSize - currentPlayCacheSize < owner.minSurplusCacheSize) {
					owner.disablePause = true;
					owner.playProgressHandler.sendEmptyMessageDelayed(11, 12000);
					return true;
				}

				try {
					owner.disablePause = false;
					owner.logger.info(" 数据差值:"
							+ (currentPlayCacheSize - owner.loadPlayCacheSize)
							+ "时间差："
							+ (owner.seekWhenPrepared - owner.currentLoadPlayTime));
					owner.loadPlayCacheSize = owner.downloadedCacheSize;
					owner.logger
							.info("onError,足够mCurrentPlayCacheSize："
									+ currentPlayCacheSize
									+ "   mCurrentDownloadedCacheSize:"
									+ owner.downloadedCacheSize);
					// Reopening the path lets the player see the bytes written since the last
					// load; seekWhenPrepared holds the position to resume at.
					owner.mediaPlayer.reset();
					owner.mediaPlayer.setDataSource(owner.videoPath);
					owner.mediaPlayer.prepare();
				} catch (IllegalStateException e) {
					owner.logger.error("", e);
					owner.callback.onCompleted();
					return true;
				} catch (IOException e) {
					owner.logger.error("", e);
					owner.callback.onCompleted();
					return true;
				}

				return true;
			}
		}

		owner.playerState = -1;
		owner.targetState = -1;
		if (owner.userErrorListener == null
				|| !owner.userErrorListener.onError(owner.mediaPlayer,
						framework_err, impl_err)) {
			owner.callback.onCompleted();
		}

		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
