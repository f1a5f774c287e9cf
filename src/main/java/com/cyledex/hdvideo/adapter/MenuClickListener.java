/*
 * Opens the adapter's popup menu for the row's item when the row's function button is tapped.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.hdvideo.videobox.MediaItem;

class MenuClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	private final MediaItem task;

	MenuClickListener(DownloadAdapter adapter, MediaItem task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showPopupMenu(task);
	}
}
