package com.cyledex.hdvideo;

class RetryDownloadTask implements Runnable {
	
	RetryDownloadTask(HDVideoDownloadAndroidService.DownloadTask downloadTask) {
		this.task = downloadTask;
	}

	private final HDVideoDownloadAndroidService.DownloadTask task;

	@Override
	public void run() {
		// Retry up to 30 times, waiting up to 30 seconds between attempts
		while ((task.retryCount < 30) && (!task.isCompleted())) {
			// Each attempt first stores and reports status 4.
			task.download.setStatus(4);
			task.getService().recordStore
					.update(task.download);
			task.notifyStatusChanged();
			HDVideoDownloadAndroidService.getLogger().d("retry次数："
					+ task.retryCount);
			task.retryCount++;
			try {
				synchronized (task.retryLock) {
					// A notify on retryLock cuts the wait short, so a completed task leaves the
					// loop early.
					task.retryLock.wait(30000L);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Only after 30 attempts is status 7 stored and the queue refreshed; a task that completed
		// sooner skips this.
		if (task.retryCount >= 30) {
			task.download.setStatus(7);
			task.getService().recordStore
					.update(task.download);
			task.getService().refreshQueue();
			task.notifyStatusChanged();
		}
	}
}
