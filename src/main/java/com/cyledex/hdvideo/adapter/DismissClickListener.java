/*
 * Closes the shared popup when its background view is tapped rather than one of its buttons.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DownloadAdapter downloadAdapter;

	DismissClickListener(DownloadAdapter downloadAdapter) {
		this.downloadAdapter = downloadAdapter;
	}
	@Override
	public void onClick(View v) {
		downloadAdapter.popupWindow.dismiss();
	}
}
