package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

/**
 * Listener for a confirmation dialog shown by MainAct.
 *
 */
class MainDialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Parent reference is held for invoking utility methods
     */
    final MainAct activity;
    
    /**
     * Constructor -- Parameter activity is passed in from the outer instance
     */
    MainDialogConfirmListener(MainAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of this dialog counts as a confirmation.
        activity.onDialogConfirmed();
    }

}
