package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.fragment.MediaManagerFragment;

/**
 * Full-width popup showing a file name with optional delete and rename actions. The host decides
 * which actions are shown and what they do.
 */
public class FolderMoreInfoPopup extends PopupWindow implements View.OnClickListener {
    private MediaManagerFragment fragment;
    private TextView fileNameView;
    private TextView deleteView;
    private TextView renameView;
    private View.OnClickListener deleteListener;
    private View.OnClickListener renameListener;
    private View renameDivider;

    public FolderMoreInfoPopup(MediaManagerFragment fragment) {
        this.fragment = fragment;
        setWindowLayoutMode(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background drawable makes outside touches dismiss the popup. Focusable lets the
        // back key close it.
        setBackgroundDrawable(new BitmapDrawable());

        // The fragment must be attached here, because getActivity() supplies the inflater.
        LayoutInflater inflater = (LayoutInflater) this.fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.folder_more_info_popup, null);
        setContentView(rootView);

        this.bindViews();
    }

    private void bindViews() {
        View view = getContentView();
        fileNameView = (TextView) view.findViewById(R.id.tv_filename);
        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        // The divider is shown and hidden together with the rename row in setRenameListener.
        renameDivider = view.findViewById(R.id.v_sp_rename);
        renameView = (TextView) view.findViewById(R.id.tv_rename);
        renameView.setOnClickListener(this);
        // The width is forced to MATCH_PARENT after the WRAP_CONTENT layout mode set in the
        // constructor.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A listener only fires while its row is visible, because hiding a row clears its
        // listener. The popup is dismissed in every case.
        if (id == R.id.tv_delete) {
            if (deleteListener != null) {
                deleteListener.onClick(view);
            }
        } else if (id == R.id.tv_rename) {
            if (renameListener != null) {
                renameListener.onClick(view);
            }
        }
        this.dismiss();
    }

    /**
     * Passing visible = false drops the listener, so a stale action cannot run after the row is
     * hidden. A null listener with visible = true shows a row that only dismisses.
     */
    public void setDeleteListener(boolean visible, View.OnClickListener listener) {
        if (visible) {
            deleteView.setVisibility(View.VISIBLE);
            this.deleteListener = listener;
        } else {
            deleteView.setVisibility(View.GONE);
            this.deleteListener = null;
        }
    }

    /**
     * Hides or shows the divider along with the rename row, so no separator is left over.
     */
    public void setRenameListener(boolean visible, View.OnClickListener listener) {
        if (visible) {
            renameView.setVisibility(View.VISIBLE);
            renameDivider.setVisibility(View.VISIBLE);
            this.renameListener = listener;
        } else {
            renameView.setVisibility(View.GONE);
            renameDivider.setVisibility(View.GONE);
            this.renameListener = null;
        }
    }

    public void setFileName(String fileName) {
        fileNameView.setText(fileName);
    }


}
