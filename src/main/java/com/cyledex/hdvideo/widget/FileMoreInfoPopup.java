/*
 * A PopupWindow of per-file actions whose four action rows are each shown or hidden by the caller.
 * Each setXAction call toggles a row and its divider and stores or clears the caller's listener.
 * The popup handles every row click itself: it forwards the click to the stored listener if there
 * is one, then dismisses. setFileName fills the heading, and the caller sets all of these before
 * showing the popup, since a hidden row keeps no listener.
 */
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

/***
 * 文件列表中点击“更多”操作弹出的PopupWindow
 * 包含的操作：删除、重命名、添加到播放列表、打开方式 等
 * <p/>
 */
public class FileMoreInfoPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Caller-supplied handlers; each is null while its row is hidden, which makes onClick skip
     * forwarding.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener renameListener;
    private View.OnClickListener addToPlayListener;
    private View.OnClickListener openWithListener;

    private TextView filenameView;
    private TextView deleteView;
    private TextView renameView;
    private TextView openWithView;
    private TextView addToPlayView;

    /**
     * Separators shown and hidden together with their rows; the open-with row has none.
     */
    private View deleteDivider;
    private View renameDivider;
    private View addToPlayDivider;

    private MediaManagerFragment fragment;

    public FileMoreInfoPopup(MediaManagerFragment fragment) {
        this.fragment = fragment;

        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background drawable, together with focusable and outside-touchable, lets a
        // touch outside the window close the popup.
        setBackgroundDrawable(new BitmapDrawable());

        // The fragment must be attached here, since getActivity() supplies the inflater; a
        // detached fragment gives null and this line throws.
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.file_more_info_popup, null);
        setContentView(view);

        // Must follow setContentView, because initViews finds the rows through getContentView().
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        filenameView = (TextView) view.findViewById(R.id.tv_filename);

        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        // The popup is the listener for every row so that it can dismiss after forwarding the
        // click.
        deleteView.setOnClickListener(this);
        deleteDivider = view.findViewById(R.id.v_sp_delete);

        renameView = (TextView) view.findViewById(R.id.tv_rename);
        renameView.setOnClickListener(this);
        renameDivider = view.findViewById(R.id.v_sp_rename);

        openWithView = (TextView) view.findViewById(R.id.tv_open_with);
        openWithView.setOnClickListener(this);

        addToPlayView = (TextView) view.findViewById(R.id.tv_add_to_play);
        addToPlayView.setOnClickListener(this);
        addToPlayDivider = view.findViewById(R.id.v_sp_add_to_play);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setFileName(String filename) {
        filenameView.setText(filename);
    }

    /**
     * Example: setDeleteAction(false, l) hides the row and its divider and drops l, so l is never
     * called by this popup.
     */
    public void setDeleteAction(boolean canDelete, View.OnClickListener listener) {
        if (canDelete) {
            deleteView.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
            this.deleteListener = listener;
        } else {
            deleteView.setVisibility(View.GONE);
            deleteDivider.setVisibility(View.GONE);
            this.deleteListener = null;
        }
    }

    public void setRenameAction(boolean canRename, View.OnClickListener listener) {
        if (canRename) {
            renameView.setVisibility(View.VISIBLE);
            renameDivider.setVisibility(View.VISIBLE);
            this.renameListener = listener;
        } else {
            renameView.setVisibility(View.GONE);
            renameDivider.setVisibility(View.GONE);
            this.renameListener = null;
        }
    }

    public void setOpenWithAction(boolean canOpenWith, View.OnClickListener listener) {
        if (canOpenWith) {
            openWithView.setVisibility(View.VISIBLE);
            this.openWithListener = listener;
        } else {
            openWithView.setVisibility(View.GONE);
            this.openWithListener = null;
        }
    }

    public void setAddToPlayAction(boolean canAddToPlay, View.OnClickListener listener) {
        if (canAddToPlay) {
            addToPlayView.setVisibility(View.VISIBLE);
            this.addToPlayListener = listener;
            addToPlayDivider.setVisibility(View.VISIBLE);
        } else {
            addToPlayView.setVisibility(View.GONE);
            addToPlayDivider.setVisibility(View.GONE);
            this.addToPlayListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each branch needs both a matching id and a non-null listener; a row with no listener
        // falls through to dismiss only.
        if (i == R.id.tv_delete && deleteListener != null) {
            deleteListener.onClick(v);
        } else if (i == R.id.tv_rename && renameListener != null) {
            renameListener.onClick(v);
        } else if (i == R.id.tv_add_to_play && addToPlayListener != null) {
            addToPlayListener.onClick(v);
        } else if (i == R.id.tv_open_with && openWithListener != null) {
            openWithListener.onClick(v);
        }

        // Runs for every click, including one with nothing forwarded, so the popup always closes
        // after a tap.
        dismiss();
    }
}
