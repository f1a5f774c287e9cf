/*
 * Handles taps on HistoryActivity rows outside edit mode only; in edit mode a tap does nothing.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class HistoryItemClickListener   implements AdapterView.OnItemClickListener  {
final HistoryActivity activity ;
HistoryItemClickListener (HistoryActivity v){
    activity=v;
}

@Override
public void onItemClick(AdapterView<?> parent, View view,
		int position, long id) {
	DownloadInfo item=activity.items.get(position);
	if(activity.historyAdapter.isEditMode()==false){
		// Size 1 marks a folder row. Only list type 1 opens it, as a "list2" HistoryActivity for
		// that row's path with request code defaultType; in any other list type the tap is
		// ignored.
		if(item.getSize()==1){
			if(activity.listType == 1){
				Intent historyActivity = new Intent(activity,
						HistoryActivity.class);
				historyActivity.putExtra("history_type", "list2");
				historyActivity.putExtra("curentdir", activity.items.get(position).getPath());
				activity.startActivityForResult(historyActivity,
						activity.defaultType);
			}
		}else{
			   
			// Other rows pass their getDuration value to showNoticeSticky, and then all other
			// screens are closed.
			NetPowerWebView.getBrowserController().showNoticeSticky(item.getDuration(), 2, false);
			activity.manageService.finishAllExceptCurrent();
		}
	}
}
}
