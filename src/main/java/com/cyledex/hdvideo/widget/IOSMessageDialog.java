/*
 * A single-button message dialog built from a caller-supplied layout. initView binds the title,
 * the message and the positive button, and makes the dialog that button's click handler. A click
 * runs the positive listener, passing 0, and then dismisses.
 */
package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

public class IOSMessageDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * The layout must contain tv_title, tv_message and btn_positive, or initView throws on
	 * setOnClickListener.
	 */
	public IOSMessageDialog(Context context, int layout, int type) {
		super(context, R.style.FullHeightDialog);
		this.initView(layout);
	}

	public IOSMessageDialog(Context context, int layout) {
		super(context, R.style.FullHeightDialog);
		this.initView(layout);
	}

	protected void initView(int layout) {
		setContentView(layout);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.messageView = (TextView) this.findViewById(R.id.tv_message);
		this.positiveButton = (Button) this.findViewById(R.id.btn_positive);
		this.positiveButton.setOnClickListener(this);
	}

	/**
	 * Only stores the listener; onClick calls it with 1 before dismissing.
	 */
	public void setNegativeListener(int resId, DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		this.positiveButton.setText(this.getContext().getString(resId));
		this.positiveListener = listener;
	}

	public void setMessage(int resId) {
		this.messageView.setText(this.getContext().getString(resId));
	}

	@Override
	public void setTitle(int resId) {
		this.titleView.setText(this.getContext().getString(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_positive) {
			if (this.positiveListener != null) {
				this.positiveListener.onClick(this, 0);
			}
			this.dismiss();
		} else if (id == R.id.btn_negative) {
			if (this.negativeListener != null) {
				this.negativeListener.onClick(this, 1);
			}
			this.dismiss();
		}
	}

}
