/*
 * Runs the media manager screen: a toolbar with sort and edit buttons above a child
 * MediasBoxFragment kept under the tag "medias_box". Each action looks that child up by tag at the
 * moment it is needed, and does nothing to the child if it is missing. Sort taps go through
 * setSortOrder, which keeps sortOrder, the order-button arrow and the sort popup in step, and then
 * push order and display mode to the child. File and folder menus are popups built once and
 * re-armed for each item with listener objects that call back into the child list.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.domain.SortOrder;
import com.cyledex.hdvideo.domain.VideoBoxServiceMediaFile;
import com.cyledex.hdvideo.widget.FolderMoreInfoPopup;
import com.cyledex.hdvideo.widget.FileMoreInfoPopup;
import com.cyledex.hdvideo.widget.SortOrderPopup;

public class MediaManagerFragment extends PasscodeLockFragment implements View.OnClickListener, EditModeListener, TextSource {
    private static final String LOG_TAG = "MediaStorageManagerFgt";
    /**
     * Holds the back-stack id returned when the first child transaction is committed, or 0 after a
     * restore, and stays -1 until setupViews runs. getCount returns it.
     */
    private int selectedPosition = -1;
    private SortOrder sortOrder;
    private MediasBoxFragment.DisplayMode viewMode;
    private Button orderButton;
    private Button editButton;
    private SortOrderPopup sortPopup;
    private FileMoreInfoPopup fileMenu;
    private FolderMoreInfoPopup folderMenu;
    private TextView titleView;
    private Button finishEditButton;
    private ViewGroup contentGroup;

    public MediaManagerFragment() {
        sortOrder = SortOrder.MODIFY_DATE_DESC;
        viewMode = MediasBoxFragment.DisplayMode.TREE;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fgt_media_manager, container, false);
        // Created here, ahead of onActivityCreated, because setupViews calls setSortOrder, which
        // updates this popup.
        this.sortPopup = new SortOrderPopup(this);
        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupViews(savedInstanceState);
    }

    private void setupViews(final Bundle savedInstanceState) {
        final View root = this.getView();
        this.orderButton = (Button) root.findViewById(R.id.btn_file_order);
        this.orderButton.setOnClickListener(this);
        this.editButton = (Button) root.findViewById(R.id.btn_file_edit);
        this.editButton.setOnClickListener(this);
        this.titleView = (TextView) root.findViewById(R.id.tv_title);
        // Resets the order to MODIFY_DATE_DESC on every setup, including after a restore. It runs
        // after orderButton is found because setSortOrder changes that button's icon.
        this.setSortOrder(SortOrder.MODIFY_DATE_DESC);
        // The child list is added only on a fresh start. On restore, the child fragment manager
        // brings back the existing child under the same tag, so adding another would create a
        // second one.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            final MediasBoxFragment mediaList = new MediasBoxFragment();
            mediaList.setSortOrder(this.sortOrder);
            mediaList.setDisplayMode(this.viewMode);
            transaction.add(R.id.group_content, mediaList, "medias_box");
            // Putting the first child on the back stack makes the entry count 1 from the start,
            // which hasBackStack treats as nothing to go back to.
            transaction.addToBackStack(null);
            this.setSelectedPosition(transaction.commit());
        } else {
            this.setSelectedPosition(0);
        }
        this.finishEditButton = (Button) root.findViewById(R.id.btn_finish_edit);
        this.finishEditButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (R.id.btn_file_order == id) {
            if (this.sortPopup.isShowing()) {
                this.sortPopup.dismiss();
            } else {
                this.sortPopup.showAsDropDown(v);
            }
        } else if (R.id.btn_file_edit == id) {
            // The buttons swap even when the child list is missing and edit mode could not be set
            // on it.
            final MediasBoxFragment mediaList = (MediasBoxFragment) this.getChildFragmentManager().findFragmentByTag("medias_box");
            if (mediaList != null) {
                mediaList.setEditMode(true);
            }
            this.editButton.setVisibility(View.GONE);
            this.finishEditButton.setVisibility(View.VISIBLE);
        } else if (R.id.btn_name_order == id) {
            // Each sort button toggles only within its own key. From NAME_ASC it goes to
            // NAME_DESC, and from any other order, such as SIZE_DESC, it starts at NAME_ASC. The
            // time button starts at MODIFY_DATE_ASC, so the first tap from the default
            // MODIFY_DATE_DESC gives ascending.
            if (this.sortOrder == SortOrder.NAME_ASC) {
                this.setSortOrder(SortOrder.NAME_DESC);
            } else {
                this.setSortOrder(SortOrder.NAME_ASC);
            }
            this.refreshMedia();
        } else if (R.id.btn_size_order == id) {
            if (this.sortOrder == SortOrder.SIZE_ASC) {
                this.setSortOrder(SortOrder.SIZE_DESC);
            } else {
                this.setSortOrder(SortOrder.SIZE_ASC);
            }
            this.refreshMedia();
        } else if (R.id.btn_time_order == id) {
            if (this.sortOrder == SortOrder.MODIFY_DATE_ASC) {
                this.setSortOrder(SortOrder.MODIFY_DATE_DESC);
            } else {
                this.setSortOrder(SortOrder.MODIFY_DATE_ASC);
            }
            this.refreshMedia();
        } else if (R.id.btn_finish_edit == id) {
            final MediasBoxFragment mediaList = (MediasBoxFragment) this.getChildFragmentManager().findFragmentByTag("medias_box");
            if (mediaList != null) {
                mediaList.setEditMode(false);
            }
            this.editButton.setVisibility(View.VISIBLE);
            this.finishEditButton.setVisibility(View.GONE);
        }
    }

    private void refreshMedia() {
        // Sends both the current order and the display mode. Within this class, this runs only
        // after a sort button tap.
        final MediasBoxFragment mediaList = (MediasBoxFragment) this.getChildFragmentManager().findFragmentByTag("medias_box");
        if (mediaList != null) {
            mediaList.applySortAndMode(this.sortOrder, this.viewMode);
        }
    }

    @Override
    public int getCount() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(final int position) {
        this.selectedPosition = position;
    }

    public SortOrder getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public void setEditMode(final boolean isEdit) {
        // Only swaps the edit and finish buttons; it does not change the child list's edit mode as
        // the button handlers do.
        if (!isEdit) {
            this.editButton.setVisibility(View.VISIBLE);
            this.finishEditButton.setVisibility(View.GONE);
        } else {
            this.editButton.setVisibility(View.GONE);
            this.finishEditButton.setVisibility(View.VISIBLE);
        }
    }

    public void setSortOrder(final SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        // Ascending orders get an up arrow and descending orders a down arrow. Any other value,
        // such as null, leaves the icon unchanged, but the popup still receives the new order.
        if (sortOrder == SortOrder.NAME_ASC || sortOrder == SortOrder.SIZE_ASC || sortOrder == SortOrder.MODIFY_DATE_ASC) {
            this.orderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_up_big, 0);
        } else if (sortOrder == SortOrder.NAME_DESC || sortOrder == SortOrder.SIZE_DESC || sortOrder == SortOrder.MODIFY_DATE_DESC) {
            this.orderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arr_down_big, 0);
        }
        this.sortPopup.setSortOrder(sortOrder);
    }

    public MediasBoxFragment.DisplayMode getViewMode() {
        return this.viewMode;
    }

    public void setViewMode(final MediasBoxFragment.DisplayMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public void setText(final String newText) {
        this.titleView.setText(newText);
    }

    private static org.apache.log4j.w getLogger() {
        return org.apache.log4j.w.g("MediaStorageManagerFgt");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results go to the child list when it exists. The superclass handler runs only when the
        // child cannot be found.
        final MediasBoxFragment mediaList = (MediasBoxFragment) this.getChildFragmentManager().findFragmentByTag("medias_box");
        if (mediaList != null) {
            mediaList.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean hasBackStack() {
        // The first list is entry 1, so one entry returns false and two return true.
        return this.getChildFragmentManager().getBackStackEntryCount() > 1;
    }

    public void popBackStack2() {
        // popBackStack is asynchronous, so the entry count may not have dropped yet when this
        // returns.
        this.getChildFragmentManager().popBackStack();
    }

    public void showFileMenu(final MediaFile mediaFile, final View parent) {
        // Built once and reused. Every action is set again on each call, so no listener from an
        // earlier file stays attached.
        if (this.fileMenu == null) {
            this.fileMenu = new FileMoreInfoPopup(this);
        }
        this.fileMenu.setFileName(mediaFile.getName());
        if (mediaFile.isDeletable()) {
            this.fileMenu.setDeleteAction(true, new FileMenuDeleteListener(this, mediaFile));
        } else {
            this.fileMenu.setDeleteAction(false, null);
        }
        if (mediaFile.isRenamable()) {
            this.fileMenu.setRenameAction(true, new FileMenuRenameListener(this, mediaFile));
        } else {
            this.fileMenu.setRenameAction(false, null);
        }
        // Files of type VideoBoxServiceMediaFile never get the open-with action.
        if (mediaFile instanceof VideoBoxServiceMediaFile) {
            this.fileMenu.setOpenWithAction(false, null);
        } else {
            this.fileMenu.setOpenWithAction(true, new FileMenuOpenWithListener(this, mediaFile));
        }
        final String mimeType = mediaFile.getMimeType();
        // Add-to-play is enabled for MIME types starting with video or audio. For example,
        // video/mp4 and audio/mpeg enable it, while image/png or a null type disable it.
        if (mimeType == null || !mimeType.startsWith("video")) {
            if (mimeType != null && mimeType.startsWith("audio")) {
                this.fileMenu.setAddToPlayAction(true, new FileMenuAddToPlayListener(this, mediaFile));
            } else {
                this.fileMenu.setAddToPlayAction(false, null);
            }
        } else {
            this.fileMenu.setAddToPlayAction(true, new FileMenuAddToPlayListener(this, mediaFile));
        }
        this.fileMenu.setAnimationStyle(R.style.popwindow_bottom_menu);
        // The menu is pinned to the bottom edge with no offset.
        this.fileMenu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showFolderMenu(final MediaFile mediaFile, final View parent) {
        // Like the file menu, it is built once and re-armed on each call, but it only offers
        // delete and rename.
        if (this.folderMenu == null) {
            this.folderMenu = new FolderMoreInfoPopup(this);
        }
        this.folderMenu.setFileName(mediaFile.getName());
        if (mediaFile.isDeletable()) {
            this.folderMenu.setDeleteListener(true, new FolderMenuDeleteListener(this, mediaFile));
        } else {
            this.folderMenu.setDeleteListener(false, null);
        }
        if (mediaFile.isRenamable()) {
            this.folderMenu.setRenameListener(true, new FolderMenuRenameListener(this, mediaFile));
        } else {
            this.folderMenu.setRenameListener(false, null);
        }
        this.folderMenu.setAnimationStyle(R.style.popwindow_bottom_menu);
        this.folderMenu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
