/*
 * Wraps an inflated AutoCompleteTextView between a left and a right icon and keeps the right icon
 * in step with the field's focus and text. initViews inflates the layout, loads default drawables,
 * lets styled attributes override them and picks an edit type, which fixes the icon set. After
 * that, onFocusChange and onTextChanged call setEditStatus, which records the status and swaps or
 * hides the right icon. Icon taps go through IconClickListener to the registered OnEditListener
 * along with the current status. Most other public methods forward to the inner field and do
 * nothing when it has not been inflated.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.adapter.SuggestionAdapter;

public class EditTextExt extends LinearLayout implements TextWatcher,
		View.OnFocusChangeListener {
	/**
	 * Which icon a call refers to; setIconVisibility treats any value other than SIDE_LEFT as the
	 * right side.
	 */
	static final int SIDE_LEFT = 0;
	static final int SIDE_RIGHT = 1;

	/**
	 * Right-icon states kept in status: stop, refresh and clear each pick a drawable from
	 * rightDrawables, while hidden takes the icon out of the layout.
	 */
	static final int STATUS_STOP = 100;
	static final int STATUS_REFRESH = 101;
	static final int STATUS_CLEAR = 102;
	static final int STATUS_HIDDEN = 103;

	private Drawable[] leftDrawables = new Drawable[5]; // 0 add
	private Drawable[] rightDrawables = new Drawable[5]; // 0 clean, 1 refresh, 2 stop

	private ImageView leftImage;
	private ImageView rightImage;
	private AutoCompleteTextView editText;

	/**
	 * Set to 0 or 1 from the layout attribute. If the attribute is absent, setEditType is never
	 * called and this keeps its default 0, so focus and text handling behave as type 0 even though
	 * the icons were not set up for it.
	 */
	private int editType;
	private int status;
	/**
	 * Mirrors the inner field's last focus change; onTextChanged only updates the icon while this
	 * is true, so a setText on an unfocused field leaves the icon alone.
	 */
	private boolean focused;
	private boolean ready = false;
	Context context;
	private int reserved;

	public EditTextExt(Context context, AttributeSet attrs, int paramInt) {
		super(context, attrs, paramInt);
	}

	/**
	 * Passes null attributes down through the two-argument constructor, so the views are still
	 * inflated and every styled attribute takes its default.
	 */
	public EditTextExt(Context context) {
		this(context, null);
		this.context = context;
	}

	/**
	 * Type 0 puts the clean drawable on the right but keeps it gone, while type 1 shows the
	 * refresh drawable at once; the left image is shown in both. It touches the image views
	 * without a null check, so initViews must have run first.
	 */
	public void setEditType(int type) {
		editType = type;
		if (editType == 0) {
			leftImage.setImageDrawable(leftDrawables[0]);
			rightImage.setImageDrawable(rightDrawables[0]);
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.GONE);
		} else if (editType == 1) {
			leftImage.setImageDrawable(leftDrawables[0]);
			rightImage.setImageDrawable(rightDrawables[1]);
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * status is stored whatever the side, but only a right-side call changes an icon; an unknown
	 * status value is stored without touching the icon.
	 */
	public void setEditStatus(int side, int status) {
		this.status = status;
		if (side != SIDE_LEFT) {
			if (status == STATUS_STOP) {
				setIcon(SIDE_RIGHT, rightDrawables[2]);
				setIconVisibility(SIDE_RIGHT, View.VISIBLE);
			} else if (status == STATUS_REFRESH) {
				setIcon(SIDE_RIGHT, rightDrawables[1]);
				setIconVisibility(SIDE_RIGHT, View.VISIBLE);
			} else if (status == STATUS_CLEAR) {
				setIcon(SIDE_RIGHT, rightDrawables[0]);
				setIconVisibility(SIDE_RIGHT, View.VISIBLE);
			} else if (status == STATUS_HIDDEN) {
				setIconVisibility(SIDE_RIGHT, View.GONE);
			}
		}
	}

	public int getEditType() {
		return editType;
	}

	public int getEditStatus() {
		return status;
	}

	public void setText(String text) {
		if (editText != null) {
			editText.setText(text);
			editText.invalidate();
		}
	}

	public String getText() {
		return (editText != null) ? editText.getText().toString() : null;
	}

	@Override
	public boolean isFocused() {
		return (editText != null) ? editText.isFocused() : super.isFocused();
	}

	/**
	 * Builds the child views after the three-argument constructor has set up the LinearLayout with
	 * the platform edit text style; the one-argument constructor also comes through here.
	 */
	public EditTextExt(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true returns this layout itself, so the findViewById calls
		// below search its newly added children.
		View view = mInflater.inflate(R.layout.custom_edit, this, true);

		setPadding(0, 0, 0, 0);

		setBackgroundResource(android.R.color.transparent);

		leftImage = (ImageView) view.findViewById(R.id.leftimg_id);
		rightImage = (ImageView) view.findViewById(R.id.rightimg_id);

		IconClickListener iconClickListener = new IconClickListener();
		leftImage.setOnClickListener(iconClickListener);
		rightImage.setOnClickListener(iconClickListener);

		editText = (AutoCompleteTextView) view.findViewById(R.id.edit_id);
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);

		// Defaults are loaded before the attributes are read, so any drawable attribute that is
		// absent (-1) keeps these.
		leftDrawables[0] = getResources().getDrawable(
				R.drawable.wm_add_fav_selector);
		rightDrawables[0] = getResources().getDrawable(
				R.drawable.wm_edit_clean_selector);
		rightDrawables[1] = getResources().getDrawable(
				R.drawable.wm_refresh_selector);
		rightDrawables[2] = getResources().getDrawable(
				R.drawable.wm_edit_serarch_stop_selector);

		// Attributes are read by index into custom_edit_property; -1 marks an absent value for the
		// int and resource-id reads.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.custom_edit_property);
		final int editType = mTypedArray.getInt(6, -1);

		if (editType == 0) {
			int rightCircle_drawble = mTypedArray.getResourceId(9, -1);
			int rightSquare_drawble = mTypedArray.getResourceId(10, -1);
			int left_drawable = mTypedArray.getResourceId(7, -1);

			if (rightCircle_drawble != -1)
				rightDrawables[0] = getResources().getDrawable(
						rightCircle_drawble);
			if (left_drawable != -1)
				leftDrawables[0] = getResources().getDrawable(left_drawable);

			// Called only after the overrides, so the chosen drawables are the ones placed in the
			// image views.
			setEditType(0);

		} else if (editType == 1) {
			int rightCircle_drawble = mTypedArray.getResourceId(9, -1);
			int rightSquare_drawble = mTypedArray.getResourceId(10, -1);
			int rightStop_drawble = mTypedArray.getResourceId(11, -1);
			int left_drawable = mTypedArray.getResourceId(7, -1);

			if (rightCircle_drawble != -1)
				rightDrawables[0] = getResources().getDrawable(
						rightCircle_drawble);

			if (rightSquare_drawble != -1)
				rightDrawables[1] = getResources().getDrawable(
						rightSquare_drawble);

			if (rightStop_drawble != -1)
				rightDrawables[2] = getResources().getDrawable(
						rightStop_drawble);

			if (left_drawable != -1)
				leftDrawables[0] = getResources().getDrawable(left_drawable);
			setEditType(1);

		}

		final int imeOptions = mTypedArray.getInt(4, -1);
		if (imeOptions != -1) {
			editText.setImeOptions(imeOptions);
		}

		// Falls back to 12 when no size is given; the size is applied in raw pixels because
		// getDimension already converts units.
		final float textSize = mTypedArray.getDimension(0, 12);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		final String hint = mTypedArray.getString(3);
		if (hint != null) {
			editText.setHint(hint);
		}

		final int gravity = mTypedArray.getInt(1, -1);
		if (gravity != -1) {
			editText.setGravity(gravity);
		}

		final int background = mTypedArray.getResourceId(2, -1);

		// Without a background attribute, the inner container's background is removed rather than
		// left as the layout defines it.
		if (background != -1) {
			view.findViewById(R.id.custom_edit_id)
					.setBackgroundResource(background);
		} else {
			view.findViewById(R.id.custom_edit_id)
					.setBackgroundDrawable(null);

		}

		// Recycling returns the array for reuse, so it must not be read after this line.
		mTypedArray.recycle();
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		if (editText != null) {
			editText.setOnEditorActionListener(listener);
		}
	}

	public void setThreshold(int threshold) {
		if (editText != null) {
			editText.setThreshold(threshold);
		}
	}

	public void setDropDownAnchor(int id) {
		if (editText != null) {
			editText.setDropDownAnchor(id);
		}
	}

	public void setDropDownWidth(int width) {
		if (editText != null) {
			editText.setDropDownWidth(width);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (editText != null) {
			editText.setOnItemClickListener(listener);
		}
	}

	void setAdapter(SuggestionAdapter adapter) {
		if (editText != null) {
			editText.setAdapter(adapter);
		}
	}

	/**
	 * Values other than SIDE_LEFT or SIDE_RIGHT are ignored here, unlike in setIconVisibility.
	 */
	private void setIcon(int side, Drawable drawable) {
		if (side == SIDE_LEFT) {
			leftImage.setImageDrawable(drawable);
		} else if (side == SIDE_RIGHT) {
			rightImage.setImageDrawable(drawable);
		}
	}

	private void setIconVisibility(int side, int visibility) {
		if (side == SIDE_LEFT) {
			leftImage.setVisibility(visibility);
		} else {
			rightImage.setVisibility(visibility);
		}
	}

	/**
	 * Gaining focus shows the clear icon only when there is text. Losing focus hides the right
	 * icon for type 0 and shows refresh for type 1, where an empty focused field also shows
	 * refresh. The listener is told after the icon has been updated.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		focused = hasFocus;
		if (editType == 0) {
			if (hasFocus) {

				if (editText.getText().length() > 0) {
					setEditStatus(SIDE_RIGHT, STATUS_CLEAR);
				} else {
					setEditStatus(SIDE_RIGHT, STATUS_HIDDEN);
				}
			} else {
				setEditStatus(SIDE_RIGHT, STATUS_HIDDEN);
			}
		} else if (editType == 1) {
			if (hasFocus) {
				if (editText.getText().length() > 0) {
					setEditStatus(SIDE_RIGHT, STATUS_CLEAR);
				} else {
					setEditStatus(SIDE_RIGHT, STATUS_REFRESH);
				}
			} else {
				setEditStatus(SIDE_RIGHT, STATUS_REFRESH);
			}
		}

		if (listener != null) {
			listener.onFocusChanged(this, hasFocus);
		}
	}

	/**
	 * While focused, both types show clear for non-empty text and hide the icon once it is empty,
	 * so a type 1 field emptied by typing loses its refresh icon until focus next changes.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			if (editType == 0) {
				if (editText.getText().length() > 0) {
					setEditStatus(SIDE_RIGHT, STATUS_CLEAR);
				} else {
					setEditStatus(SIDE_RIGHT, STATUS_HIDDEN);
				}
			} else if (editType == 1) {
				if (editText.getText().length() > 0) {
					setEditStatus(SIDE_RIGHT, STATUS_CLEAR);
				} else {
					setEditStatus(SIDE_RIGHT, STATUS_HIDDEN);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing to do now
	}

	@Override
	public void afterTextChanged(Editable s) {
		// nothing to do now
	}

	/**
	 * A tap on the right icon while status is clear empties the field first. That fires
	 * onTextChanged, so for a focused field status becomes STATUS_HIDDEN (103) before the listener
	 * call, and the listener receives 103 rather than 102.
	 */
	class IconClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == leftImage) {
				if (listener != null) {
					listener.onIconClick(EditTextExt.this, SIDE_LEFT, status);
				}
			} else if (v == rightImage) {
				if (status == STATUS_CLEAR) {
					editText.setText("");
				}
				if (listener != null) {
					listener.onIconClick(EditTextExt.this, SIDE_RIGHT, status);
				}
			}
		}
	}

	public void shake() {
		final Animation shake = createShakeAnimation(5); // number of shake cycles
		startAnimation(shake);
	}

	/**
	 * The cycle interpolator swings between -1 and 1, so the 0 to 10 translation moves the view
	 * from -10 to +10 pixels horizontally. With 5 cycles over 1000 ms, each back-and-forth lasts
	 * 200 ms.
	 */
	public static Animation createShakeAnimation(int counts) {
		Animation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(counts));
		shake.setDuration(1000);

		return shake;
	}

	public interface OnEditListener {
		boolean onTouch(View v, MotionEvent event, int side);

		void onIconClick(View v, int side, int status);

		void onFocusChanged(View v, boolean gainFocus);

		void onQueryChanged(CharSequence s, int start, int before, int count);
	}

	/**
	 * Null until setListener is called. Every callback site checks for null, so without a
	 * listener, icon taps and focus changes only update the icons.
	 */
	OnEditListener listener;

	public void setListener(OnEditListener listener) {
		this.listener = listener;
	}
}
