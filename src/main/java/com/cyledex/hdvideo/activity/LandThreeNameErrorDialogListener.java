package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

/**
 * Listener added by LandModifyFavoriteSaveListener to interpret responses from a failing
 * landscape favorite name dialog
 *
 */
class LandThreeNameErrorDialogListener implements DialogInterface.OnClickListener {

    /**
     * Outer class activity
     */
    final LandModifyFavoriteSaveListener activity;

    /**
     * Constructor
     * @param activity parameter from the outer class, handled by the constructor
     */
    LandThreeNameErrorDialogListener(LandModifyFavoriteSaveListener activity) {
        this.activity = activity;
    }

    /**
     * A button press here changes nothing. The mode 1035 form stays open because the handler
     * returned before finish(), so the name can be fixed.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}
