/*
 * Starts the item's download again through the adapter's service with the adapter's listener, the
 * same call ResumeRunnable makes.
 */
package com.cyledex.hdvideo.adapter;

import com.cyledex.hdvideo.videobox.MediaItem;

class RetryRunnable implements Runnable {

	private final MediaItem task;
	final RetryClickListener parent;

	RetryRunnable(RetryClickListener parent, MediaItem task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void run() {
		parent.adapter.service.startDownload(task, parent.adapter.listener);
	}
}
