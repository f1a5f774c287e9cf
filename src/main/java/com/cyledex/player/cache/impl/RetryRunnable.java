/*
 * Drives a task's attempts on an executor thread. Each failed download() sets state 4, persists
 * and notifies, then waits up to one second on the task lock; abort can end that wait early. After
 * ten failures in a row, retryCount reaches 10, the loop ends and the item gets state 7. An
 * interrupt restores the interrupt flag and returns without setting state 7.
 */
package com.cyledex.player.cache.impl;

class RetryRunnable implements Runnable {
	final CacheServiceImpl.DownloadTask task;
	final CacheServiceImpl owner;

	RetryRunnable(CacheServiceImpl.DownloadTask task,
			CacheServiceImpl cacheServiceImpl) {
		this.task = task;
		this.owner = cacheServiceImpl;
	}

	@Override
	public void run() {
		while (this.task.retryCount < CacheServiceImpl.MAX_RETRIES) {
			boolean ret = this.task.download();
			if (ret == true) {
				break;
			} else {
				this.task.item.setWidth(4);
				this.owner.store.update(this.task.item);

				this.task.notifyStateChanged();

				CacheServiceImpl.getLogger().d("retry次数：" + task.retryCount);

				this.task.retryCount += 1;
				try {
					synchronized (this.task.lock) {
						this.task.lock.wait(CacheServiceImpl.RETRY_DELAY_MS);
					}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		if (this.task.retryCount >= CacheServiceImpl.MAX_RETRIES) {
			this.task.item.setWidth(7);
			this.owner.store.update(this.task.item);

			this.owner.notifyCountChanged();
			this.task.notifyStateChanged();
		}
	}
}
