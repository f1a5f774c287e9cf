package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by ModifyFavoriteActivity to handle clicks on the cancel button.
 *
 */
class ModifyCancelListener implements View.OnClickListener {
	
	/**
	 * Outer class activity
	 */
    final ModifyFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    ModifyCancelListener(ModifyFavoriteActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // Result 405 with no data is set on activity.activity, the object ModifyFavoriteActivity
        // holds, not on the screen that finishes next.
        activity.activity.setResult(405, null);
		activity.finish();
	}

    

}
