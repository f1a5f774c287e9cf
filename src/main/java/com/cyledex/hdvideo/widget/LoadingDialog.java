package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.freevideo.browser.hdvideo.R;

/**
 * A spinner shown while something loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
