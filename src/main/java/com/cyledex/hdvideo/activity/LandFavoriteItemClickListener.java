/*
 * Handles taps on LandFavoriteActivity rows, where getSize is 1 for a folder and 0 for an entry.
 * In edit mode it opens an editor as "upfolder" or "upsub": LandModifyFavoriteActivity when the
 * landscape flag is set, ModifyFavoriteActivity otherwise. Outside edit mode a folder opens a
 * nested LandFavoriteActivity, and an entry's getDuration value goes to showNoticeSticky before
 * popupController closes the other screens.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class LandFavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final LandFavoriteActivity activity;

	LandFavoriteItemClickListener(LandFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadInfo info = this.activity.items.get(position);
		if (this.activity.adapter.isEditMode() == true) {
			long size = info.getSize();
			// Sizes other than 0 and 1 give an edit-mode tap no effect.
			if (size == 1L) {
				Intent intent = null;
				if (this.activity.landscape) {
					intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
				} else {
					intent = new Intent(this.activity, ModifyFavoriteActivity.class);
				}
				intent.putExtra("location_x", this.activity.locationX);
				intent.putExtra("location_y", this.activity.locationY);
				intent.putExtra("view_width", this.activity.viewWidth);
				intent.putExtra("view_height", this.activity.viewHeight);
				intent.putExtra("type", "upfolder");
				// getName gives the parent id, getId the row's own id, getChannel the title and
				// getDuration the value sent as edit_url.
				intent.putExtra("parentid", info.getName());
				intent.putExtra("selfid", info.getId());
				intent.putExtra("edit_title", info.getChannel());
				intent.putExtra("edit_url", info.getDuration());
				this.activity.startActivityForResult(intent, 1000);
			} else if (size == 0L) {
				Intent intent = null;
				if (this.activity.landscape) {
					intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
				} else {
					intent = new Intent(this.activity, ModifyFavoriteActivity.class);
				}
				intent.putExtra("location_x", this.activity.locationX);
				intent.putExtra("location_y", this.activity.locationY);
				intent.putExtra("view_width", this.activity.viewWidth);
				intent.putExtra("view_height", this.activity.viewHeight);
				intent.putExtra("type", "upsub");
				intent.putExtra("parentid", info.getName());
				intent.putExtra("selfid", info.getId());
				intent.putExtra("edit_title", info.getChannel());
				intent.putExtra("edit_url", info.getDuration());
				this.activity.startActivityForResult(intent, 1000);
			}
		} else if (info.getSize() == 1L) {
			Intent intent = new Intent(this.activity, LandFavoriteActivity.class);
			// The nested folder screen inherits "add_label" mode; every other mode opens it as
			// "list2".
			if (this.activity.historyType.compareTo("add_label") == 0) {
				intent.putExtra("history_type", "add_label");
			} else {
				intent.putExtra("history_type", "list2");
			}

			intent.putExtra("curentdir", this.activity.items.get(position).getChannel());
			// previous holds this screen's currentDir, and curentdir holds the tapped folder's
			// title.
			intent.putExtra("previous", this.activity.currentDir);
			intent.putExtra("parentid", info.getId());
			intent.putExtra("location_x", this.activity.locationX);
			intent.putExtra("location_y", this.activity.locationY);
			intent.putExtra("view_width", this.activity.viewWidth);
			intent.putExtra("view_height", this.activity.viewHeight);
			// Folder screens start with request code 0, while both editor branches use 1000.
			this.activity.startActivityForResult(intent, 0);
		} else {
			NetPowerWebView.getBrowserController().showNoticeSticky(info.getDuration(), 2, false);
			// This listener closes other screens through popupController, not through
			// manageService.
			this.activity.popupController.finishAllExceptCurrent();
		}
	}

}
