/*
 * DialogFragment that shows a LoadPicDialog built from the loadpic_alert_dialog layout. It adds no
 * title, buttons or listeners of its own.
 */
package com.cyledex.hdvideo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.LoadPicDialog;

public class LoadPicDialogFragment extends DialogFragment{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadPicDialog dialog = new LoadPicDialog(getActivity(), R.layout.loadpic_alert_dialog);
        return dialog;
        
    }
}
