/*
 * A popup of three sort buttons for name, size and time that marks the current order with an
 * arrow. setSortOrder stores the order, draws an up or down arrow on one button and clears the
 * other two; the popup starts at MODIFY_DATE_ASC. A click on any of the three is forwarded to the
 * fragment's onClick and the popup closes. The popup never changes its own order, so a new order
 * reaches it only through setSortOrder.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.fragment.MediaManagerFragment;

public class SortOrderPopup extends PopupWindow implements View.OnClickListener {
    private MediaManagerFragment fragment;
    private Button nameButton;
    private Button sizeButton;
    private Button timeButton;
    private SortOrder sortOrder;

    /**
     * The fragment must be attached, since its Activity supplies the layout inflater.
     */
    public SortOrderPopup(MediaManagerFragment fragment) {
        this.fragment = fragment;
        setWindowLayoutMode(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background drawable, with focusable and outside-touchable, lets a touch outside
        // close the popup.
        setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = (LayoutInflater) this.fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.file_order_popup, null);
        setContentView(rootView);

        // Needs the content view set above, because bindViews finds the buttons through
        // getContentView().
        this.bindViews();
    }

    private void bindViews() {
        View view = getContentView();
        nameButton = (Button) view.findViewById(R.id.btn_name_order);
        sizeButton = (Button) view.findViewById(R.id.btn_size_order);
        timeButton = (Button) view.findViewById(R.id.btn_time_order);

        nameButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);

        // Initial state: the time button shows the up arrow, and getSortOrder returns
        // MODIFY_DATE_ASC until it is changed.
        setSortOrder(SortOrder.MODIFY_DATE_ASC);
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        // The arguments are left, top, right and bottom resource ids, so the arrow sits at the
        // button's right and 0 clears a slot. Example: NAME_DESC clears time and size and puts
        // ic_arr_down on name. An order that matches no branch, including null, is stored but
        // leaves the icons as they were.
        if (SortOrder.MODIFY_DATE_ASC == sortOrder) {
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_up, 0);
        } else if (SortOrder.MODIFY_DATE_DESC == sortOrder) {
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_down, 0);
        } else if (SortOrder.NAME_ASC == sortOrder) {
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_up, 0);
        } else if (SortOrder.NAME_DESC == sortOrder) {
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_down, 0);
        } else if (SortOrder.SIZE_ASC == sortOrder) {
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_up, 0);
        } else if (SortOrder.SIZE_DESC == sortOrder) {
            nameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sizeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_down, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // All three branches make the same call; the fragment receives the clicked view and, with
        // it, its id.
        int id = view.getId();
        if (id == R.id.btn_name_order) {
            fragment.onClick(view);
        } else if (R.id.btn_size_order == id) {
            fragment.onClick(view);
        } else if (R.id.btn_time_order == id) {
            fragment.onClick(view);
        }
        // Dismisses on every click, including one from a view that matches none of the ids.
        this.dismiss();
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
