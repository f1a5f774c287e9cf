/*
 * A DialogFragment that shows a MessageDialog whose theme layout, title and message are resource
 * ids. The constructor stores the ids in the fragment arguments, and onCreateDialog reads them
 * back from there. Because of this, a dialog the system re-creates through the no-argument
 * constructor shows the same text.
 */
package com.cyledex.hdvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyledex.hdvideo.widget.MessageDialog;

@SuppressLint("ValidFragment")
public class ConfigDialogFragment extends DialogFragment {

    private DialogInterface.OnClickListener listener;

    /**
     * Null until onCreateDialog runs. getDialog and getCustomDialog both return this field.
     */
    MessageDialog dialog;
    private int themeRes;
    private int titleRes;
    private int messageRes;

    /**
     * Returns this field rather than the dialog DialogFragment tracks itself, so callers get the
     * MessageDialog type, or null before creation.
     */
    @Override
    public Dialog getDialog() {
        return getCustomDialog();
    }

    /** For the system's restore; the layout, title and message come back from the arguments. */
    public ConfigDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public ConfigDialogFragment(DialogInterface.OnClickListener listener, int themeRes,
            int titleRes, int message) {
        super();
        Bundle args = new Bundle();
        // The order is theme, title, message. onCreateDialog reads them back by index 0, 1 and 2.
        args.putIntArray("dialog_res", new int[] { themeRes, titleRes, message });
        setArguments(args);
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading from the arguments rather than from the fields is what lets a restored instance
        // rebuild the same dialog.
        int[] res = getArguments().getIntArray("dialog_res");
        themeRes = res[0];
        titleRes = res[1];
        messageRes = res[2];
        dialog = new MessageDialog(getActivity(), themeRes);
        dialog.setTitle(titleRes);
        dialog.setMessage(messageRes);
        return dialog;
    }

    private void resetDialog() {
    }

    public MessageDialog getCustomDialog() {
        return dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
    }

}
