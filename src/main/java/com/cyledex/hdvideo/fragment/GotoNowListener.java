/*
 * Positive-button handler of GotoCommentDlg. It opens the comment page, then saves
 * "KEY_IS_COMMENTED" as true in the shared PreferenceService.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;

class GotoNowListener implements DialogInterface.OnClickListener {

    final GotoCommentDlg dlg;

    GotoNowListener(GotoCommentDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dlg.gotoComment();
        PreferenceService ps = (PreferenceService) ServiceLocator.getInstance().getService(
                "PREFERENCE_SERVICE");
        // The flag is written after the page is opened, whether or not the user actually leaves a
        // comment.
        ps.putBoolean("KEY_IS_COMMENTED", true);
    }

}
