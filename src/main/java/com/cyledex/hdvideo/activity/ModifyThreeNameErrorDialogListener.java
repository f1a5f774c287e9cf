package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

/**
 * Listener added by ModifyFavoriteSaveListener to interpret responses from a failing
 * favorite name dialog
 *
 */
class ModifyThreeNameErrorDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Outer class activity
	 */
    final ModifyFavoriteSaveListener activity;

    /**
     * Constructor
     * @param activity parameter from the outer class, handled by the constructor
     */
    ModifyThreeNameErrorDialogListener(ModifyFavoriteSaveListener activity) {
        this.activity = activity;
    }

	/**
	 * A button press here changes nothing. The code 1035 form stays open because the handler
	 * returned before finish(), so the name can be fixed.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

}
