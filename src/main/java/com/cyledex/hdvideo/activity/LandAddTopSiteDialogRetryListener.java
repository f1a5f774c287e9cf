/*
 * Click handler for the alert shown when the typed top-site address is not accepted as a URL; it
 * keeps the creating LandAddTopSiteSaveListener.
 */
package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

class LandAddTopSiteDialogRetryListener implements DialogInterface.OnClickListener {

	final LandAddTopSiteSaveListener saveListener;

	LandAddTopSiteDialogRetryListener(LandAddTopSiteSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
