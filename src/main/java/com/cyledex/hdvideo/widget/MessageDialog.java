/*
 * A dialog with a title, a message and one positive button, built from a caller-supplied layout
 * that must contain wm_tv_title, wm_tv_message and wm_btn_positive. The setters write straight
 * into those views, so they work only after initViews has run, which both constructors do.
 * Pressing the positive button calls its listener with which set to 0 and then dismisses the
 * dialog.
 */
package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;

    private Button positiveButton;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * The theme argument is passed on as the layout resource id.
     */
    public MessageDialog(Context context, int theme,int feature) {
        super(context, R.style.WMFullHeightDialog);
        initViews(theme);
    }

    public MessageDialog(Context context, int layoutResID) {
        super(context, R.style.WMFullHeightDialog);
        initViews(layoutResID);
    }

    protected void initViews(int layoutResID) {
        setContentView(layoutResID);

        titleView = (TextView) findViewById(R.id.wm_tv_title);
        messageView = (TextView) findViewById(R.id.wm_tv_message);
        positiveButton = (Button) findViewById(R.id.wm_btn_positive);

        positiveButton.setOnClickListener(this);
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        String text = getContext().getString(resId);
        positiveButton.setText(text);
        this.positiveListener = listener;
    }

    public void setMessage(int resId) {
        String text = getContext().getString(resId);
        messageView.setText(text);
    }

    /**
     * Overrides the framework title so the text goes into the layout's own title view.
     */
    @Override
    public void setTitle(int resId) {
        String text = getContext().getString(resId);
        titleView.setText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wm_btn_positive) {
            if (positiveListener != null) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                positiveListener.onClick(this, 0);
            }
            dismiss();
        }
    }

}
