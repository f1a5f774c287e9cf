/*
 * Asks the user whether to go to the comment page now. The "no thanks" button runs
 * NoThanksListener. The "go now" button runs GotoNowListener, which calls back into gotoComment.
 */
package com.cyledex.hdvideo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.CommentNavigator;
import com.cyledex.hdvideo.widget.IOSAlertDialog;

public class GotoCommentDlg extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IOSAlertDialog alert = new IOSAlertDialog(getActivity());
        alert.setTitle(R.string.title_goto_comment);
        alert.setMessage(R.string.desc_goto_comment);
        alert.setNegativeButton(R.string.no_thanks, new NoThanksListener(this));
        alert.setPositiveButton(R.string.goto_now, new GotoNowListener(this));
        return alert;
    }

    /**
     * Package-private and final so GotoNowListener can call it. It uses getActivity(), so it is
     * only meaningful while the fragment is attached.
     */
    final void gotoComment() {
        CommentNavigator.openCommentPage(getActivity());
    }
}
