/*
 * Handles a download row's pause/continue button by queuing a service call on the shared executor,
 * chosen by the item's quality code.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.videobox.MediaItem;

class ControlClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	private final MediaItem task;

	ControlClickListener(DownloadAdapter adapter2, MediaItem task) {
		this.adapter = adapter2;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		/*
		 * disable the button while the operation is pending
		 */
		v.setClickable(false);
		
		// Codes 1, 2, 3 and 5 all fall through to a pause, 9 (paused) queues a restart, and any
		// other code queues nothing.
		switch (task.getQuality()) {
		case 1:
			/*pause */
		case 2:
		case 3:
		case 5:
			ServiceLocator.getInstance().getExecutor().execute(new ControlRunnable(this, task));
			break;
		case 9:
			ServiceLocator.getInstance().getExecutor().execute(new ResumeRunnable(this, task));
			break;
		}
	}
}
