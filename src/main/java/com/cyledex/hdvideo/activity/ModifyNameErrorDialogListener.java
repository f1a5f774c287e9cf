package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

/**
 * Listener added by ModifyFavoriteSaveListener to interpret responses from a failing
 * favorite name dialog
 *
 */
class ModifyNameErrorDialogListener implements DialogInterface.OnClickListener {

    /**
     * Outer class activity
     */
    final ModifyFavoriteSaveListener activity;

    /**
     * Constructor
     * @param activity parameter from the outer class, handled by the constructor
     */
    ModifyNameErrorDialogListener(ModifyFavoriteSaveListener activity) {
        this.activity = activity;
    }

    /**
     * A button press here changes nothing. The save screen stays open because the click handler
     * returned before finish(), so the name can be corrected.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
