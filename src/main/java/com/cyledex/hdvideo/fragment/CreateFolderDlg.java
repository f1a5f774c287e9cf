/*
 * Shows a cancelable IOSInputDialog for naming a new folder. The OK button goes through
 * CreateFolderOkListener to the callback given to setCallback. That callback can read the typed
 * name through getText while the dialog is still open.
 */
package com.cyledex.hdvideo.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.IOSInputDialog;

public class CreateFolderDlg extends DialogFragment {

    /**
     * Package-private so CreateFolderOkListener can read it directly. When it is null, OK does
     * nothing.
     */
    DialogInterface.OnClickListener callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        IOSInputDialog input = new IOSInputDialog(getActivity());
        input.setTitle(R.string.msm_mkdir_title);
        input.setNegativeButton(android.R.string.cancel, new CreateFolderCancelListener(this));
        input.setPositiveButton(android.R.string.ok, new CreateFolderOkListener(this));
        return input;
    }

    public DialogInterface.OnClickListener getCallback() {
        return callback;
    }

    public void setCallback(DialogInterface.OnClickListener callback) {
        this.callback = callback;
    }

    /**
     * Casts getDialog(), which is null before onCreateDialog has run. Call this only while the
     * dialog exists, such as from the OK callback.
     */
    public Editable getText() {
        IOSInputDialog dialog = (IOSInputDialog) getDialog();
        return dialog.getInputText();
    }
}
