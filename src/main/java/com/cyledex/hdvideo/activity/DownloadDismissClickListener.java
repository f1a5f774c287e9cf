/*
 * Dismisses the video format dialog and also finishes the activity that hosts it, so backing out
 * of the choice leaves that screen as well.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class DownloadDismissClickListener implements View.OnClickListener {
    final DownloadVideoUrlActivity.VideoFormatDialog dialogFragment;

    DownloadDismissClickListener(DownloadVideoUrlActivity.VideoFormatDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        dialogFragment.getDialog().dismiss();
        dialogFragment.getActivity().finish();
    }
}
