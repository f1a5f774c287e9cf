package com.cyledex.hdvideo.activity;

import android.content.Intent;

/**
 * Runnable added by MainAct when disclaimer screen should be invoked.
 *
 */
class MainDisclaimerRunnable implements Runnable {

	/**
     * Reference to MainAct used to start the disclaimer
     */
    final MainAct activity;
    
    /**
     * Constructor -- Parameter activity is passed in from the outer instance,
     * held by this instance, and used by run.
     * @param activity
     */
    MainDisclaimerRunnable(MainAct activity) {
        this.activity = activity;
    }
    
    /**
     * Method run starts the disclaimer screen for a result
     */
	@Override
	public void run() {
        // The disclaimer's result returns to MainAct with request code 430, so any check for that
        // result must use the same number.
        activity.startActivityForResult(new Intent(activity, DisclaimerActivity.class), 430);
	}

}
