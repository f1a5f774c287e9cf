/*
 * Opens a new foreground tab when the add-tab button is clicked, picking the tab kind from the
 * startup mode in Analytics and, in mode 1, copying the current URL into it.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.config.Analytics;

/**
 * {@link View.OnClickListener} of the "add-tab" button.
 * 
 * @see    View.OnClickListener
 * 
 */
class AddTabClickListener implements android.view.View.OnClickListener {

	final MultiBrowserController controller;
	
	AddTabClickListener(MultiBrowserController browserController) {
		this.controller = browserController;
	}

	@Override
	public void onClick(View view) {
		String value = Analytics.getCurrentUrl();
		// A null current URL ends the click here, so no tab opens at all.
		if(value == null)
			return;
		
		// The top-site and blank pages count as no URL, so mode 1 then opens an empty web tab.
		if(value.compareTo(controller.context.getResources().getString(R.string.abouttopsite)) == 0 || value.compareTo(controller.context.getResources().getString(R.string.aboutblank)) == 0)
			value = "";
		
		if (Analytics.getStartupMode() == 0) {			
			controller.showNoticeSticky(null, MultiBrowserController.TYPE_HOME, false);
		}
		else if(Analytics.getStartupMode() == 1){
			controller.showNoticeSticky(value, MultiBrowserController.TYPE_WEB, false);
		}
		else
			controller.showNoticeSticky(null, MultiBrowserController.TYPE_WEB, false);		
	}

}
