/*
 * OK-button handler for CreateFolderDlg. It forwards the click, with the same dialog and button
 * values, to the callback set on that fragment.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class CreateFolderOkListener implements DialogInterface.OnClickListener {

    final CreateFolderDlg dialog;

    CreateFolderOkListener(CreateFolderDlg dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback set, the click is dropped rather than failing.
        if (this.dialog.callback != null) {
            this.dialog.callback.onClick(dialog, which);
        }
    }

}
