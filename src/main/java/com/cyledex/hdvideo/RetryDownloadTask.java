package com.cyledex.hdvideo;

class RetryDownloadTask implements Runnable {
	
	RetryDownloadTask(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.task = downloadTask;
	}

	private final HDVideoDownloadAndroidService.DownloadTask task;

	@Override
	public void run() {
		// Up to 30 attempts; after a failed one the item waits (quality 4) up to 30 seconds. A
		// notify on lock (abort) cuts the wait short.
		while (task.retryCount < 30) {
			if (task.beginDownload()) {
				break;
			}
			task.download.setQuality(4);
			task.getService().downloadStore
					.update(task.download);
			task.saveTaskState();
			HDVideoDownloadAndroidService.getLogger().d("retry次数："
					+ task.retryCount);
			task.retryCount++;
			try {
				synchronized (task.lock) {
					task.lock.wait(30000L);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}
		}
		// Only after 30 failed attempts is quality 7 stored and the count refreshed.
		if (task.retryCount >= 30) {
			task.download.setQuality(7);
			task.getService().downloadStore
					.update(task.download);
			task.getService().notifyCountListeners();
			task.saveTaskState();
		}
	}
}
