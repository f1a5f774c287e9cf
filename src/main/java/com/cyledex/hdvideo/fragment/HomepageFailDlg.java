/*
 * Error dialog shown when a home page cannot be set. It shows an IOSMessageDialog with a fixed
 * title and a message about the URL format. Its single close button runs the listener handed to
 * the constructor.
 */
package com.cyledex.hdvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.IOSMessageDialog;

@SuppressLint("ValidFragment")
public class HomepageFailDlg extends DialogFragment {

    /** For the system's restore; the close button then only closes, as the given listener does. */
    public HomepageFailDlg() {
    }

    @SuppressLint("ValidFragment")
    public HomepageFailDlg(DialogInterface.OnClickListener listener) {
        super();
        this.closeListener = listener;
    }

    private void reset() {
    }

    /**
     * Only the constructor sets this, and it is not stored in the arguments. In a re-created
     * dialog it is null when onCreateDialog reads it.
     */
    private DialogInterface.OnClickListener closeListener;

    public void setCloseListener(DialogInterface.OnClickListener mCloseListener) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IOSMessageDialog dialog = new IOSMessageDialog(getActivity(),
                R.layout.dlg_ios_set_home_page_url_alert);
        dialog.setTitle(R.string.setting_fail_to_set_homepage);
        dialog.setMessage(R.string.setting_url_format);
        // The listener is attached at creation time, so it has to be set before the dialog is
        // first shown.
        dialog.setPositiveButton(R.string.setting_set_close_str, closeListener);
        return dialog;
    }
}
