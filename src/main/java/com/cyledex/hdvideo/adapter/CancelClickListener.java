/*
 * Closes the adapter's shared popup menu when its cancel button is tapped; showPopupMenu must have
 * created the popup first.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DownloadAdapter downloadAdapter;

	CancelClickListener(DownloadAdapter downloadAdapter) {
		this.downloadAdapter = downloadAdapter;
	}
	@Override
	public void onClick(View v) {
		downloadAdapter.popupWindow.dismiss();
	}
}
