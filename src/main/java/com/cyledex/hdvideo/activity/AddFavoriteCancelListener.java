package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Listener added by AddFavoriteActivity to handle clicks on the cancel button.
 *
 */
class AddFavoriteCancelListener implements View.OnClickListener {
	
	/**
	 * Outer class activity
	 */
    final AddFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    AddFavoriteCancelListener(AddFavoriteActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Closes the screen without saving anything and without setting a result of its own.
		activity.finish();
	}
	
}
