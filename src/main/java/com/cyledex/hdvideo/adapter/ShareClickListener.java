/*
 * Shares the item's channel title through ShareHelper, then closes the adapter's popup menu.
 */
package com.cyledex.hdvideo.adapter;

import android.app.Activity;
import android.view.View;

import com.cyledex.hdvideo.camera.ShareHelper;
import com.cyledex.hdvideo.videobox.MediaItem;

class ShareClickListener implements View.OnClickListener {

	final DownloadAdapter downloadAdapter;
	private final MediaItem task;

	ShareClickListener(DownloadAdapter downloadAdapter, MediaItem task) {
		this.downloadAdapter = downloadAdapter;
		this.task = task;
	}
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so the adapter must be built with an Activity
		// or this cast throws.
		ShareHelper.shareContent(task.getChannelTitle(), (Activity) downloadAdapter.context);
        downloadAdapter.popupWindow.dismiss();
	}
}
