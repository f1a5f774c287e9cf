package com.cyledex.hdvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.IOSMessageDialog;

/**
 * Built through a constructor that carries the close listener, which is why the ValidFragment lint
 * check is suppressed.
 */
@SuppressLint("ValidFragment")
public class CameraFailDlg extends DialogFragment{

    /** For the system's restore; onCreateDialog then makes the listener for the parent screen. */
    public CameraFailDlg() {
    }

    @SuppressLint("ValidFragment")
    public CameraFailDlg(DialogInterface.OnClickListener listener){
        super();
        this.closeListener = listener;
    }
    
    private void reset(){
    }
    
    private int  mode;
    private DialogInterface.OnClickListener closeListener;

    public void setCloseListener(DialogInterface.OnClickListener mCloseListener) {
    }
    

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reuses the homepage alert layout for the camera message.
        IOSMessageDialog dialog = new IOSMessageDialog(getActivity(), R.layout.dlg_ios_set_home_page_url_alert);
        dialog.setTitle(R.string.use_carema_enable_str);
        dialog.setMessage(R.string.use_carema_faile_tip);
        // The close button runs the listener passed to the constructor, or, in a dialog the
        // system restored, the same listener made for the parent screen.
        if (closeListener == null) {
            closeListener = new PasswordLockDialogListener((SettingsFragment) getParentFragment());
        }
        dialog.setPositiveButton(R.string.setting_set_close_str, closeListener);
        return dialog;
    }
}
