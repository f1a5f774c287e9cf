package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.adapter.FavoriteListAdapter;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.domain.HistoryRecord;
import com.cyledex.hdvideo.fragment.HistoryFragment;
import com.cyledex.hdvideo.model.IndexedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the bookmark and history screens, read from HISTORY_AND_FAVORITE_SERVICE. A
 * favorite row keeps its title in channel, its address in duration, its parent id in name and 1
 * in size for a folder; a history day row keeps the day in path.
 */
final class FavoriteTree {

    private FavoriteTree() {
    }

    static HistoryAndFavoriteService dao() {
        return (HistoryAndFavoriteService) ServiceLocator.getInstance().getService("HISTORY_AND_FAVORITE_SERVICE");
    }

    /** The root screen: a header, the history row, a header, then the top-level favorites. */
    static void loadRoot(Context context, ArrayList<DownloadInfo> items) {
        items.clear();
        DownloadInfo header = new DownloadInfo();
        items.add(header);
        DownloadInfo history = new DownloadInfo();
        history.setSize(1L);
        history.setChannel(context.getString(R.string.history_item_one));
        items.add(history);
        items.add(new DownloadInfo());
        addFavorites(items, "0");
    }

    static void loadFolder(ArrayList<DownloadInfo> items, String parentId) {
        items.clear();
        addFavorites(items, parentId);
    }

    private static void addFavorites(ArrayList<DownloadInfo> items, String parentId) {
        List<HistoryRecord> records = dao().queryFavorites(parentId);
        if (records == null) {
            return;
        }
        for (HistoryRecord rd : records) {
            DownloadInfo info = new DownloadInfo();
            info.setSize(rd.getSize());
            info.setChannel(rd.getChannel());
            info.setId(rd.getId());
            info.setName(parentId);
            info.setUrl(rd.getUrl());
            info.setDuration(rd.getDuration());
            items.add(info);
        }
    }

    /** listType 1: the visit days; 2: the pages of one day. */
    static void loadHistory(ArrayList<DownloadInfo> items, int listType, String day) {
        items.clear();
        List<HistoryRecord> records = listType == 1 ? dao().getAllRecords() : dao().queryHistory(day);
        if (records == null) {
            return;
        }
        for (HistoryRecord rd : records) {
            DownloadInfo info = new DownloadInfo(rd, listType == 1 ? 1 : 0);
            if (listType == 1) {
                info.setSize(1L);
            }
            items.add(info);
        }
    }

    /** A row's delete button in a history list: a day goes with all its pages. */
    static void deleteHistoryRow(ArrayList<DownloadInfo> items, FavoriteListAdapter adapter, int listType, DownloadInfo item, int position) {
        long deleted;
        if (listType == 1) {
            List<HistoryRecord> pages = dao().queryHistory(item.getPath());
            deleted = pages == null ? 0 : dao().deleteHistories(pages);
        } else {
            HistoryRecord page = new HistoryRecord();
            page.setUrl(item.getDuration());
            page.setDate(item.getPath());
            deleted = dao().deleteHistory(page);
        }
        if (deleted > 0) {
            removeRow(items, adapter, position);
        }
    }

    /**
     * A row's delete button in a favorite list: a folder goes with everything under it (as in
     * HistoryFragment.onSelected).
     */
    static void deleteFavoriteRow(ArrayList<DownloadInfo> items, FavoriteListAdapter adapter, DownloadInfo item, int position) {
        HistoryRecord favorite = new HistoryRecord();
        favorite.setId(item.getId());
        favorite.setSize(item.getSize());
        if (favorite.getSize() == 1) {
            HistoryFragment.deleteFavorite(favorite);
            removeRow(items, adapter, position);
        } else if (dao().deleteFavorite(favorite) > 0) {
            removeRow(items, adapter, position);
        }
    }

    private static void removeRow(ArrayList<DownloadInfo> items, FavoriteListAdapter adapter, int position) {
        items.remove(position);
        adapter.updateItemState(position, 1);
        adapter.notifyDataSetChanged();
    }

    /** After an editor result the rows are read again; the adapter's row states follow. */
    static boolean isEditorResult(int resultCode) {
        return resultCode >= 1030 && resultCode <= 1033;
    }

    static void refreshed(FavoriteListAdapter adapter) {
        adapter.setEditMode(adapter.isEditMode());
        adapter.notifyDataSetChanged();
    }

    /** A folder screen's result: the folder picker's 1000 goes on up to the editor; an editor's result reloads the rows. */
    static void onFolderResult(Activity screen, int resultCode, Intent data, ArrayList<DownloadInfo> items, String parentId, FavoriteListAdapter adapter) {
        if (resultCode == 1000) {
            screen.setResult(1000, data);
            screen.finish();
        } else if (isEditorResult(resultCode)) {
            loadFolder(items, parentId);
            refreshed(adapter);
        }
    }

    /** The rows of the screen's list: the screen deletes them, click opens them. */
    static <S extends Activity & IndexedCallback<DownloadInfo>> FavoriteListAdapter showList(S screen, ArrayList<DownloadInfo> items, int mode, AdapterView.OnItemClickListener click) {
        FavoriteListAdapter adapter = new FavoriteListAdapter(screen, items, mode);
        adapter.setActionListener(screen);
        ListView listView = (ListView) screen.findViewById(R.id.history_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(click);
        return adapter;
    }

    /** A favorites folder screen, titled with the folder's name. */
    static <S extends Activity & IndexedCallback<DownloadInfo>> FavoriteListAdapter showFolder(S screen, ArrayList<DownloadInfo> items, String name, String parentId, AdapterView.OnItemClickListener click) {
        ((TextView) screen.findViewById(R.id.title)).setText(name);
        loadFolder(items, parentId);
        return showList(screen, items, FavoriteListAdapter.MODE_HISTORY, click);
    }

    /** A history screen: listType 1 shows the visit days, 2 the pages of the day. */
    static <S extends Activity & IndexedCallback<DownloadInfo>> FavoriteListAdapter showHistory(S screen, ArrayList<DownloadInfo> items, int listType, String day, AdapterView.OnItemClickListener click) {
        ((TextView) screen.findViewById(R.id.title)).setText(listType == 1 ? screen.getString(R.string.history_item_one) : day);
        loadHistory(items, listType, day);
        return showList(screen, items, listType == 1 ? FavoriteListAdapter.MODE_FOLDER : FavoriteListAdapter.MODE_FOLDER_ALT, click);
    }

    /** A folder screen's edit button, which reads Done in the folder picker ("add_label"). */
    static TextView editButton(Activity screen, String historyType, View.OnClickListener toggle) {
        TextView button = (TextView) screen.findViewById(R.id.top_right);
        if (historyType.compareTo("add_label") == 0) {
            button.setText(R.string.history_done);
        }
        button.setOnClickListener(toggle);
        return button;
    }

}
