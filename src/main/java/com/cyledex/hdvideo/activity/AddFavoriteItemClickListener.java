/*
 * Handles taps on AddFavoriteActivity's list and branches on the adapter's edit mode and on the
 * tapped entry's size value. In edit mode, size 1 or 0 opens ModifyFavoriteActivity with type
 * "upfolder" or "upsub". Outside edit mode, size 1 opens a nested FavoriteActivity. Any other size
 * hands the entry's duration string to the shared browser controller and then closes the other
 * activities.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class AddFavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final AddFavoriteActivity activity;

    AddFavoriteItemClickListener(AddFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's items list directly, so that list must line up with
        // the adapter's rows.
        DownloadInfo item = activity.items.get(position);
        if (activity.adapter.isEditMode()) {

            long fileSize = item.getSize();
            // In edit mode, sizes other than 1 and 0 fall through with no action.
            if (fileSize == 1l) {
                // The entry's name is sent as the parent id, its channel as the title and its
                // duration as the URL. Both edit branches send the same extras and differ only in
                // the type.
                Intent intent = new Intent(activity, ModifyFavoriteActivity.class);
                intent.putExtra("type", "upfolder");
                intent.putExtra("parentid", item.getName());
                intent.putExtra("selfid", item.getId());
                intent.putExtra("edit_title", item.getChannel());
                intent.putExtra("edit_url", item.getDuration());
                activity.startActivityForResult(intent, 1000);
            } else if (fileSize == 0L) {
                Intent intent = new Intent(activity, ModifyFavoriteActivity.class);
                intent.putExtra("type", "upsub");
                intent.putExtra("parentid", item.getName());
                intent.putExtra("selfid", item.getId());
                intent.putExtra("edit_title", item.getChannel());
                intent.putExtra("edit_url", item.getDuration());
                activity.startActivityForResult(intent, 1000);
            }
        } else {
            if (activity.items.get(position).getSize() == 1) {	//folder

                Intent intent = new Intent(activity, FavoriteActivity.class);
                // historyType must be non-null here. "add_label" is passed on unchanged, and every
                // other value becomes "list2" for the child screen.
                if (activity.historyType.compareTo("add_label") == 0) {
                    intent.putExtra("history_type", "add_label");
                } else {
                    intent.putExtra("history_type", "list2");
                }
                intent.putExtra("curentdir", activity.items.get(position).getChannel());
                intent.putExtra("previous", activity.currentDir);
                intent.putExtra("parentid", item.getId());
                activity.startActivityForResult(intent, 1000);
            } else {
                NetPowerWebView.getBrowserController()
                        .showNoticeSticky(item.getDuration(), 2, false);
                // This runs after the notice is shown, so the entry is handed off before other
                // screens close.
                activity.manageService.finishAllExceptCurrent();
            }
        }
    }

}
