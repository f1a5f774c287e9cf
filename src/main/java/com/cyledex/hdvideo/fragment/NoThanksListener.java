/*
 * Negative-button handler of GotoCommentDlg. A click runs no code and saves no preference.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class NoThanksListener implements DialogInterface.OnClickListener {

    final GotoCommentDlg dlg;

    NoThanksListener(GotoCommentDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
