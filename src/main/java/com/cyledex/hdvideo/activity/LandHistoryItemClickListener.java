/*
 * Handles taps in LandHistoryActivity's list, and ignores them entirely in edit mode. Outside edit
 * mode, a size-1 item opens a second-level LandHistoryActivity for the item's path, but only at
 * list level 1. Any other size sends its duration field to showNoticeSticky and then calls
 * finishAllExceptCurrent.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class LandHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final LandHistoryActivity activity;

	LandHistoryItemClickListener(LandHistoryActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadInfo info = this.activity.items.get(position);
		if (this.activity.adapter.isEditMode() == false) {
			if (info.getSize() == 1L) {
				// At any level other than 1, a size-1 item is ignored, so the list goes only one
				// level down.
				if (this.activity.listLevel == 1) {
					Intent intent = new Intent(this.activity, LandHistoryActivity.class);
					intent.putExtra("location_x", this.activity.locationX);
					intent.putExtra("location_y", this.activity.locationY);
					intent.putExtra("view_width", this.activity.viewWidth);
					intent.putExtra("view_height", this.activity.viewHeight);
					intent.putExtra("history_type", "list2");
					intent.putExtra("curentdir", this.activity.items.get(position).getPath());
					// The child is started for a result with this activity's requestCode.
					this.activity.startActivityForResult(intent, this.activity.requestCode);
				}
			} else {
				NetPowerWebView.getBrowserController().showNoticeSticky(info.getDuration(), 2, false);
				this.activity.popupController.finishAllExceptCurrent();
			}
		}
	}

}
