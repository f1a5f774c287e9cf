package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows the given layout.
 */
public class LoadPicDialog extends Dialog {

    public LoadPicDialog(Context context, int layout) {
        super(context);
        setContentView(layout);
    }
}
