/*
 * Builds a rounded search bar in code: a search icon, a text field that takes the spare width, and
 * a clear button, laid out in a row. Each text change restarts a one-second timer on a Handler, so
 * the search runnable runs once after typing pauses rather than on every keystroke. The clear
 * button's listener and the delayed runnable are helper objects given this view.
 * setOnSearchListener stores the listener in a package-visible field.
 */
package com.cyledex.hdvideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freevideo.browser.hdvideo.R;

public class IOSSearchEditText extends LinearLayout implements TextWatcher {
	/**
	 * Quiet period after the last keystroke before the search runnable fires.
	 */
	private static final int SEARCH_DELAY_MS = 1000;

	/**
	 * Created by the field initializers, before any constructor body runs, so it is bound to the
	 * constructing thread's looper and already exists when initViews attaches the text watcher.
	 */
	private Handler handler = new Handler();
	EditText searchEdit;

	private Runnable searchRunnable = new SearchTextChangedRunnable(this);

	@SuppressLint("NewApi")
	public IOSSearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context, attrs, defStyle);
	}

	public IOSSearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context, attrs, 0);
	}

	public IOSSearchEditText(Context context) {
		super(context);

		initViews(context, null, 0);
	}

	private void initViews(Context context, AttributeSet attrs, int defStyle) {
		setGravity(Gravity.CENTER_VERTICAL);

		setBackgroundResource(R.drawable.textview_corner_border_whitebackground);

		ImageView searchImage = new ImageView(getContext());
		searchImage.setImageResource(R.drawable.searchvideo);
		LayoutParams searchImageParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(searchImage);

		EditText search = new EditText(getContext());
		// Zero width with weight 1 lets the field fill whatever space the icon and the clear
		// button leave.
		LayoutParams searchParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		search.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.normal_text_size));
		search.setBackgroundResource(R.drawable.middle_part);
		search.setPadding(0, 0, 0, 0);
		search.setInputType(InputType.TYPE_CLASS_TEXT);
		search.setHint(R.string.search);
		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(search, searchParams);
		search.addTextChangedListener(this);

		searchEdit = search;

		Button searchClear = new Button(getContext());
		searchClear.setBackgroundResource(R.drawable.clear);
		searchClear.setOnClickListener(new ClearSearchClickListener(this));

		LayoutParams clearParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(searchClear, clearParams);
	}

	public void setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Typing a, b and c 300 ms apart posts the runnable three times, but the first two posts are
	 * removed, so it runs once, 1000 ms after c.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// remove first for we want the most recent search, so new search
		// pass old and remove
		handler.removeCallbacks(searchRunnable);
		handler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	OnSearchListener listener;

	public interface OnSearchListener {
		void onSearch(String query);
	}
}
