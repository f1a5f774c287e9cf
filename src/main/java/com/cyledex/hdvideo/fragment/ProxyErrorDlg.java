package com.cyledex.hdvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.widget.IOSMessageDialog;

/**
 * The close listener arrives only through the constructor, hence the ValidFragment suppression.
 * The error code is kept in the arguments, so a dialog that the system restores shows the same
 * message; its close button then only closes it.
 */
@SuppressLint("ValidFragment")
public class ProxyErrorDlg extends DialogFragment {

    private DialogInterface.OnClickListener closeListener;
    private int errorCode;

    public ProxyErrorDlg() {
    }
    
    @SuppressLint("ValidFragment")
    public ProxyErrorDlg(DialogInterface.OnClickListener listener, int code) {
        super();
        this.closeListener = listener;
        Bundle args = new Bundle();
        args.putInt("error_code", code);
        setArguments(args);
    }

    private void reset() {
    }

    public void setCloseListener(DialogInterface.OnClickListener mCloseListener) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IOSMessageDialog dialog = new IOSMessageDialog(getActivity(),
                R.layout.dlg_ios_set_home_page_url_alert);
        errorCode = getArguments().getInt("error_code");
        // Code 0 picks setting_user_proxy_null, and any other code picks
        // setting_user_proxy_value__null. The title is the same in both branches.
        if(errorCode == 0){
            dialog.setTitle(R.string.setting_add_user_proxy_failed);
            dialog.setMessage(R.string.setting_user_proxy_null);
        } else {
            dialog.setTitle(R.string.setting_add_user_proxy_failed);
            dialog.setMessage(R.string.setting_user_proxy_value__null);
        }
        
        // The close button runs the listener given to the constructor.
        dialog.setPositiveButton(R.string.setting_set_close_str, closeListener);
        return dialog;
    }
}
