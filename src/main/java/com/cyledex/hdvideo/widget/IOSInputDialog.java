/*
 * A dialog with a title, one text field and two buttons. initView binds them and makes the dialog
 * the buttons' click handler, and the setters store button text and listeners. A button click runs
 * its listener, passing 0 for positive and 1 for negative, then dismisses, so a positive listener
 * should read getInputText before it returns. requestInputFocus focuses the field and, after a
 * delay, asks for the soft keyboard.
 */
package com.cyledex.hdvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;

public class IOSInputDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	/**
	 * Package-private so that ShowKeyboardRunnable can pass it to the input method manager.
	 */
	EditText inputField;
	private Button positiveButton;
	private Button negativeButton;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * Inflates dlg_ios_input, just as the one-argument constructor does.
	 */
	public IOSInputDialog(Context context, int layout) {
		super(context, R.style.FullHeightDialog);
		this.initView();
	}

	public IOSInputDialog(Context context) {
		super(context, R.style.FullHeightDialog);
		this.initView();
	}

	protected void initView() {
		setContentView(R.layout.dlg_ios_input);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.inputField = (EditText) this.findViewById(R.id.et_input);
		this.positiveButton = (Button) this.findViewById(R.id.btn_positive);
		this.negativeButton = (Button) this.findViewById(R.id.btn_negative);

		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);
	}

	public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
		this.negativeButton.setText(this.getContext().getString(resId));
		this.negativeListener = listener;
	}

	public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		this.positiveButton.setText(this.getContext().getString(resId));
		this.positiveListener = listener;
	}

	public void setInputText(CharSequence input) {
		this.inputField.setText(input);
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

	/**
	 * Returns the field's live Editable; call toString to keep a copy that later edits won't
	 * change.
	 */
	public Editable getInputText() {
		return this.inputField.getText();
	}

	/**
	 * A String argument selects this overload, which sets the text the same way the CharSequence
	 * one does.
	 */
	public void setInputText(String inputText) {
		this.inputField.setText(inputText);
	}

	public void selectInput() {
		this.inputField.selectAll();
	}

	public boolean requestInputFocus() {
		// The keyboard is requested only when focus was granted, and it is posted 100 ms later
		// through ServiceLocator rather than shown at once.
		boolean focus = this.inputField.requestFocus();
		if (focus) {
			ServiceLocator.getInstance().postDelayed(new ShowKeyboardRunnable(this), 100L);
		}
		return focus;
	}

}
