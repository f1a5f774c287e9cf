/*
 * Click handler for the alert shown when the top-site address field is empty; it keeps the
 * LandAddTopSiteSaveListener that created it.
 */
package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

class LandAddTopSiteDialogNoticeListener implements DialogInterface.OnClickListener {

	final LandAddTopSiteSaveListener saveListener;

	LandAddTopSiteDialogNoticeListener(LandAddTopSiteSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
