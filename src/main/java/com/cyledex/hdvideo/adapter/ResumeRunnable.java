/*
 * Restarts a paused item's download on the adapter's service with the adapter's listener;
 * ControlClickListener queues it for quality 9.
 */
package com.cyledex.hdvideo.adapter;

import com.cyledex.hdvideo.videobox.MediaItem;

class ResumeRunnable implements Runnable {
	private final MediaItem task;
	final ControlClickListener parent;

	ResumeRunnable(ControlClickListener parent, MediaItem task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void run() {
		parent.adapter.service.startDownload(task, parent.adapter.listener);
	}

}
