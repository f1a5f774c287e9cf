/*
 * Handles a failed row's retry button by queuing a RetryRunnable on the shared executor, so the
 * service call runs there rather than inside the click handler.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.videobox.MediaItem;

class RetryClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	private final MediaItem task;

	RetryClickListener(DownloadAdapter adapter, MediaItem task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		ServiceLocator.getInstance().getExecutor().execute(new RetryRunnable(this, task));
	}
}
