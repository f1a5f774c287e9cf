/*
 * Fragment behind the favorites screen. It builds historyItems from three fixed rows followed by
 * the top-level favorites, which it reads from HistoryAndFavoriteService. It then hands the list
 * to FavoriteListAdapter and wires the list and toolbar buttons to small listener classes. Those
 * listeners reach back into this fragment's package-private fields, mainly historyItems,
 * historyAdapter, activity, manageService and topRightButton. Results from ModifyFavoriteActivity
 * rebuild the same list object in place. Deletes come back from the adapter through onSelected.
 */
package com.cyledex.hdvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.adapter.FavoriteListAdapter;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.model.IndexedCallback;
import com.cyledex.hdvideo.api.ActivityStack;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reports a row's delete action through onSelected, with the item and its index in
 * historyItems.
 */
public class HistoryFragment extends Fragment implements
        IndexedCallback<DownloadInfo> {

    /**
     * Index 0 and 2 are blank filler rows (size 0). Index 1 is the history entry (size 1).
     * Favorites start at index 3. In each item, size 1 marks a folder, name carries the parent id
     * and duration carries the URL.
     */
    ArrayList<DownloadInfo> historyItems = new ArrayList<DownloadInfo>();

    /**
     * Set in loadHistory. The listeners use it as the context for their intents and view lookups.
     */
    Activity activity;

    FavoriteListAdapter historyAdapter;

    /**
     * Shared activity stack used by the item and home listeners to register screens or close all
     * but the current one.
     */
    ActivityStack manageService;

    private View rootView;

    TextView topRightButton;

    TextView topLeftButton;

    TextView bottomLeftButton;

    TextView bottomRightButton;

    TextView homeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before the view exists, so any listener that later reads it finds it set.
        manageService = (ActivityStack) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
        rootView = inflater.inflate(R.layout.historylist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here, after onCreateView, because loadHistory finds every view through the
        // activity. This needs the fragment layout already placed in the activity.
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once per onActivityCreated and appends to historyItems without clearing it.
     */
    private void loadHistory() {
        activity = getActivity();
        DownloadInfo videoItem1 = new DownloadInfo();
        videoItem1.setSize(0L);
        historyItems.add(videoItem1);

        DownloadInfo videoItem2 = new DownloadInfo();
        videoItem2.setSize(1L);
        videoItem2.setChannel(activity.getResources().getString(R.string.history_item_one));
        historyItems.add(videoItem2);

        DownloadInfo videoItem3 = new DownloadInfo();
        videoItem3.setSize(0L);
        historyItems.add(videoItem3);

        HistoryAndFavoriteService disk = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
        // "0" is the top-level parent id. deleteFavorite passes a favorite's own id here to get
        // its children.
        List<HistoryRecord> records = disk.queryFavorites("0");
        if (records != null) {
            for (int index = 0; index < records.size(); index++) {
                DownloadInfo info = new DownloadInfo();
                HistoryRecord rd = records.get(index);
                info.setSize(rd.getSize());
                info.setChannel(rd.getChannel());
                info.setId(rd.getId());
                // Every record from this query has parent "0", so name is set to that parent id.
                // The item listener later sends it as "parentid".
                info.setName("0");
                info.setUrl(rd.getUrl());
                info.setDuration(rd.getDuration());
                historyItems.add(info);
            }
        }

        ListView listView = (ListView) activity.findViewById(R.id.history_list);
        historyAdapter = new FavoriteListAdapter(activity, historyItems, 0);
        // Lets the adapter call onSelected when a row is deleted.
        historyAdapter.setActionListener(this);
        listView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new HistoryItemClickListener(this));

        topRightButton = (TextView) activity.findViewById(R.id.top_right);
        topRightButton.setOnClickListener(new EditToggleListener(this));

        topLeftButton = (TextView) activity.findViewById(R.id.top_left);
        topLeftButton.setOnClickListener(new NoOpClickListener(this));

        bottomLeftButton = (TextView) activity.findViewById(R.id.bottom_left);
        bottomLeftButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.wm_bottom_add_fav_selector));
        // Clearing the text leaves only the drawable as the button's face.
        bottomLeftButton.setText("");
        bottomLeftButton.setOnClickListener(new AddSubFavoriteListener(this));

        bottomRightButton = (TextView) activity.findViewById(R.id.bottom_right);
        bottomRightButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.wm_bottom_add_fav_folder_selector));
        bottomRightButton.setText("");
        bottomRightButton.setOnClickListener(new AddFolderListener(this));

        homeButton = (TextView) activity.findViewById(R.id.bottom_left_home);
        homeButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.wm_home_btn_selector));
        homeButton.setOnClickListener(new HomeButtonListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored and only the result code picks the action. reloadHistory
        // refills the same list object that was given to the adapter, so a notify is enough to
        // redraw.
        if (resultCode == 1030 || resultCode == 1031) {
            reloadHistory();
            historyAdapter.notifyDataSetChanged();
        }
        if (resultCode == 1033 || resultCode == 1032) {
            reloadHistory();
            // For 1032 or 1033 the adapter also gets the new row count. For example, three fixed
            // rows plus four favorites passes 7.
            historyAdapter.updateItemState(historyItems.size(), 0);
            historyAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds historyItems in place from scratch: the same three fixed rows first, then the
     * current top-level favorites. Unlike loadHistory, it copies each record's own name.
     */
    private void reloadHistory() {
        historyItems.clear();
        DownloadInfo videoItem1 = new DownloadInfo();
        videoItem1.setSize(0L);
        historyItems.add(videoItem1);

        DownloadInfo videoItem2 = new DownloadInfo();
        videoItem2.setSize(1L);
        videoItem2.setChannel(activity.getResources().getString(R.string.history_item_one));
        historyItems.add(videoItem2);

        DownloadInfo videoItem3 = new DownloadInfo();
        videoItem3.setSize(0L);
        historyItems.add(videoItem3);

        HistoryAndFavoriteService disk = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
        List<HistoryRecord> records = disk.queryFavorites("0");
        if (records == null) {
            // With no records the list holds only the three fixed rows.
            return;
        }

        for (int index = 0; index < records.size(); index++) {
            DownloadInfo info = new DownloadInfo();
            HistoryRecord rd = records.get(index);
            info.setSize(rd.getSize());
            info.setChannel(rd.getChannel());
            info.setId(rd.getId());
            info.setName(rd.getName());
            info.setUrl(rd.getUrl());
            info.setDuration(rd.getDuration());
            historyItems.add(info);
        }
    }

    /**
     * Deletes a favorite and everything beneath it, depth first. For a folder A holding folder B
     * that holds entry C, the call on A queries A's children [B]. The recursive call on B queries
     * [C] and deletes C. Then B's children are batch-deleted and B itself is deleted. Finally A's
     * children and A are deleted. The recursion depth equals the nesting depth.
     */
    public static void deleteFavorite(HistoryRecord favorite) {
        HistoryAndFavoriteService disk = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService(
                "HISTORY_AND_FAVORITE_SERVICE");
        List<HistoryRecord> records = disk.queryFavorites(favorite.getId());
        if (records != null) {
            for (int index = 0; index < records.size(); index++) {
                deleteFavorite(records.get(index));
            }
            disk.deleteFavorites(records);
        }
        disk.deleteFavorite(favorite);
    }

    /**
     * The position is used directly as an index into historyItems, so it must count the three
     * fixed rows too.
     */
    @Override
    public void onSelected(DownloadInfo item, int position) {
        HistoryAndFavoriteService disk = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");

        HistoryRecord favorite = new HistoryRecord();
        favorite.setId(item.getId());
        favorite.setName(item.getName());
        favorite.setSize(item.getSize());

        // A folder (size 1) goes through the recursive delete and its row is removed without
        // checking a result. Any other row is removed only if the service reports more than zero
        // deleted.
        if (favorite.getSize() == 1) {
            deleteFavorite(favorite);
            historyItems.remove(position);
            historyAdapter.updateItemState(position, 1);
            historyAdapter.notifyDataSetChanged();
        } else {
            long success = disk.deleteFavorite(favorite);
            if (success > 0) {
                historyItems.remove(position);
                historyAdapter.updateItemState(position, 1);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

}
