/*
 * Cancel-button handler that CreateFolderDlg attaches to its input dialog. A click runs no code of
 * its own.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class CreateFolderCancelListener implements DialogInterface.OnClickListener {

    final CreateFolderDlg dialog;

    CreateFolderCancelListener(CreateFolderDlg dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
