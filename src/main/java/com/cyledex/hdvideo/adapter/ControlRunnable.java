/*
 * Pauses the download named by the item's title on the adapter's service; ControlClickListener
 * runs it on the shared executor.
 */
package com.cyledex.hdvideo.adapter;

import com.cyledex.hdvideo.videobox.MediaItem;

class ControlRunnable implements Runnable {
	private final MediaItem task;
	final ControlClickListener parent;

	ControlRunnable(ControlClickListener parent2, MediaItem task) {
		this.parent = parent2;
		this.task = task;
	}

	@Override
	public void run() {
		parent.adapter.service.pauseDownload(task.getTitle());
	}
}
