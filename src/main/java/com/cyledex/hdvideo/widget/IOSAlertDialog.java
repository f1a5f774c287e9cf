/*
 * A two-button alert dialog drawn from its own layout rather than the platform alert. Either
 * constructor inflates a layout, binds the title, message and both buttons, and makes the dialog
 * their click handler. Setters then fill in text and store a DialogInterface listener for each
 * button, and a button click runs the stored listener, if any, before dismissing.
 */
package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

public class IOSAlertDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * The given layout must contain tv_title, tv_message, btn_positive and btn_negative; a missing
	 * button makes initView throw on setOnClickListener.
	 */
	public IOSAlertDialog(Context context, int layout) {
		super(context, R.style.FullHeightDialog);
		this.initView(layout);
	}

	public IOSAlertDialog(Context context) {
		super(context, R.style.FullHeightDialog);
		this.initView();
	}

	protected void initView() {
		setContentView(R.layout.dlg_ios_alert);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.messageView = (TextView) this.findViewById(R.id.tv_message);
		this.positiveButton = (Button) this.findViewById(R.id.btn_positive);
		this.negativeButton = (Button) this.findViewById(R.id.btn_negative);

		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);
	}

	protected void initView(int layout) {
		setContentView(layout);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.messageView = (TextView) this.findViewById(R.id.tv_message);
		this.positiveButton = (Button) this.findViewById(R.id.btn_positive);
		this.negativeButton = (Button) this.findViewById(R.id.btn_negative);

		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);
	}

	/**
	 * Also makes the button visible again after hideNegativeButton.
	 */
	public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
		this.negativeButton.setVisibility(View.VISIBLE);
		this.negativeButton.setText(this.getContext().getString(resId));
		this.negativeListener = listener;
	}
	
	public void hideNegativeButton() {
		this.negativeButton.setVisibility(View.GONE);
	}

	public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		this.positiveButton.setVisibility(View.VISIBLE);
		this.positiveButton.setText(this.getContext().getString(resId));
		this.positiveListener = listener;
	}

	public void setMessage(int resId) {
		this.messageView.setText(this.getContext().getString(resId));
	}

	public void setMessage(String message) {
		this.messageView.setText(message);
	}

	/**
	 * Writes into the layout's title view, not the window title.
	 */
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
		// The listener gets 0 for positive and 1 for negative, not the DialogInterface BUTTON_
		// constants, so callers must test for 0 and 1.
		if (id == R.id.btn_positive) {
			if (this.positiveListener != null) {
				this.positiveListener.onClick(this, 0);
			}
			// Dismiss runs after the listener, so the listener still sees the dialog showing.
			this.dismiss();
		} else if (id == R.id.btn_negative) {
			if (this.negativeListener != null) {
				this.negativeListener.onClick(this, 1);
			}
			this.dismiss();
		}
	}

}
