/*
 * Handles taps on the favorites list rows. Rows 0 and 2 are ignored. Row 1 opens HistoryActivity.
 * For any other row, the adapter's edit flag decides what happens. In edit mode, the row opens
 * ModifyFavoriteActivity to change it. Otherwise a folder opens FavoriteActivity and an entry is
 * shown in the browser.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.activity.FavoriteActivity;
import com.cyledex.hdvideo.activity.HistoryActivity;
import com.cyledex.hdvideo.activity.ModifyFavoriteActivity;
import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryFragment historyFragment;

    HistoryItemClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 2 are the blank filler rows that HistoryFragment always puts first.
        if (position == 0 || position == 2)
            return;

        DownloadInfo item = historyFragment.historyItems.get(position);
        if (position == 1) {
            Intent intent = new Intent(historyFragment.activity, HistoryActivity.class);
            intent.putExtra("history_type", "list1");
            historyFragment.startActivity(intent);
        } else {
            if (historyFragment.historyAdapter.isEditMode()) {
                // Size is the row type: 1 opens the folder editor ("upfolder") and 0 opens the
                // entry editor ("upsub"). Any other size does nothing in edit mode.
                long id1 = item.getSize();
                if (id1 == 1) {
                    Intent intent = new Intent(historyFragment.activity,
                            ModifyFavoriteActivity.class);
                    intent.putExtra("type", "upfolder");
                    // The item's name holds its parent id and its duration holds its URL, so these
                    // extras carry parent, id, title and URL to the editor.
                    intent.putExtra("parentid", item.getName());
                    intent.putExtra("selfid", item.getId());
                    intent.putExtra("edit_title", item.getChannel());
                    intent.putExtra("edit_url", item.getDuration());
                    // Started for a result so HistoryFragment.onActivityResult can rebuild the
                    // list after the edit.
                    historyFragment.startActivityForResult(intent, 1000);
                }  else if (id1 == 0) {
                    Intent intent = new Intent(historyFragment.activity,
                            ModifyFavoriteActivity.class);
                    intent.putExtra("type", "upsub");
                    intent.putExtra("parentid", item.getName());
                    intent.putExtra("selfid", item.getId());
                    intent.putExtra("edit_title", item.getChannel());
                    intent.putExtra("edit_url", item.getDuration());
                    historyFragment.startActivityForResult(intent, 1000);
                }
            } else {
                if (item.getSize() == 1) {
                    Intent intent = new Intent(historyFragment.activity, FavoriteActivity.class);
                    intent.putExtra("history_type", "list2");
                    intent.putExtra("curentdir", historyFragment.historyItems.get(position).getChannel());
                    intent.putExtra("parentid", item.getId());
                    intent.putExtra("firstinto", true);
                    // The current activity is registered on the shared stack before the folder
                    // screen opens, so finishAllExceptCurrent can close it later.
                    historyFragment.manageService.registerActivity(historyFragment.activity);
                    historyFragment.startActivity(intent);
                } else {
                    // An entry closes every screen above the main one, then the browser controller
                    // shows the entry's URL, which is held in its duration field.
                    historyFragment.manageService.finishAllExceptCurrent();
                    NetPowerWebView.getBrowserController().showNoticeSticky(item.getDuration(), 2, false);
                }
            }
        }

    }

}
