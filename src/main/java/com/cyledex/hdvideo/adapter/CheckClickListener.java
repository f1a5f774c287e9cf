/*
 * Keeps the adapter's shared selection list in step with one row's checkbox while edit mode is on.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

import com.cyledex.hdvideo.videobox.MediaItem;

class CheckClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	private final DownloadAdapter.ViewHolder holder;
	private final MediaItem task;

	CheckClickListener(DownloadAdapter adapter, DownloadAdapter.ViewHolder holder,
			MediaItem task) {
		this.adapter = adapter;
		this.holder = holder;
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		// The click has already toggled the box, so a checked box adds the item and an unchecked
		// one removes it.
		if (holder.checkBox.isChecked())
			adapter.selectedItems.add(task);
		else
			adapter.selectedItems.remove(task);
	}
}
