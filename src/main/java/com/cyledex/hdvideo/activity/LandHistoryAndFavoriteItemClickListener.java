/*
 * Routes taps in the combined history and favorites list by row position, edit mode and each
 * item's size value. Rows 0 and 2 are ignored, and row 1 opens the history list. In edit mode,
 * other rows open LandModifyFavoriteActivity. Outside edit mode, size 1 opens
 * LandFavoriteActivity, and any other size goes to the browser controller.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class LandHistoryAndFavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final LandHistoryAndFavoriteActivity activity;

	LandHistoryAndFavoriteItemClickListener(LandHistoryAndFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 2 return before items is read, so their DownloadInfo is never touched.
		if ((position == 0) || (position == 2)) {
			return;
		}

		DownloadInfo info = this.activity.items.get(position);
		Intent intent;
		// Position 1 always opens LandHistoryActivity with "list1", whatever the edit mode.
		if (position == 1) {
			intent = new Intent(this.activity, LandHistoryActivity.class);
			intent.putExtra("location_x", this.activity.locationX);
			intent.putExtra("location_y", this.activity.locationY);
			intent.putExtra("view_width", this.activity.viewWidth);
			intent.putExtra("view_height", this.activity.viewHeight);
			intent.putExtra("history_type", "list1");
			this.activity.startActivity(intent);
		} else if (this.activity.adapter.isEditMode()) {
			long size = info.getSize();
			// Size 1 sends type "upfolder" and size 0 sends "upsub"; any other size does nothing
			// in edit mode. Both reuse DownloadInfo fields: name as parentid, id as selfid,
			// channel as edit_title and duration as edit_url.
			if (size == 1L) {
				intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
				intent.putExtra("type", "upfolder");
				intent.putExtra("parentid", info.getName());
				intent.putExtra("selfid", info.getId());
				intent.putExtra("edit_title", info.getChannel());
				intent.putExtra("edit_url", info.getDuration());
				intent.putExtra("location_x", this.activity.locationX);
				intent.putExtra("location_y", this.activity.locationY);
				intent.putExtra("view_width", this.activity.viewWidth);
				intent.putExtra("view_height", this.activity.viewHeight);
				this.activity.startActivityForResult(intent, 1000);
			} else if (size == 0L) {
				intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
				intent.putExtra("type", "upsub");
				intent.putExtra("parentid", info.getName());
				intent.putExtra("selfid", info.getId());
				intent.putExtra("edit_title", info.getChannel());
				intent.putExtra("edit_url", info.getDuration());
				intent.putExtra("location_x", this.activity.locationX);
				intent.putExtra("location_y", this.activity.locationY);
				intent.putExtra("view_width", this.activity.viewWidth);
				intent.putExtra("view_height", this.activity.viewHeight);
				this.activity.startActivityForResult(intent, 1000);
			}
		} else if (info.getSize() == 1L) {
			intent = new Intent(this.activity, LandFavoriteActivity.class);
			intent.putExtra("history_type", "list2");
			intent.putExtra("curentdir", this.activity.items.get(position).getChannel());
			intent.putExtra("parentid", info.getId());
			intent.putExtra("firstinto", true);
			intent.putExtra("location_x", this.activity.locationX);
			intent.putExtra("location_y", this.activity.locationY);
			intent.putExtra("view_width", this.activity.viewWidth);
			intent.putExtra("view_height", this.activity.viewHeight);
			// Only this branch registers the activity with the popupController, and it does so
			// before startActivity.
			this.activity.popupController.registerActivity(this.activity);
			this.activity.startActivity(intent);
		} else {
			this.activity.popupController.finishAllExceptCurrent();
			NetPowerWebView.getBrowserController().showNoticeSticky(info.getDuration(), 2, false);
		}
	}

}
