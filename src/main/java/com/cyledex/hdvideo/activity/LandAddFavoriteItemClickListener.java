/*
 * Handles taps on LandAddFavoriteActivity rows, where getSize marks a folder (1) or an entry (0).
 * In edit mode a tap opens LandModifyFavoriteActivity to edit the row. Outside edit mode a folder
 * opens a nested LandFavoriteActivity, and an entry's getDuration value goes to showNoticeSticky
 * before the other screens close. Every screen this handler starts gets the activity's location
 * and view size extras.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class LandAddFavoriteItemClickListener  implements AdapterView.OnItemClickListener {
final LandAddFavoriteActivity activity;
LandAddFavoriteItemClickListener(LandAddFavoriteActivity v){
	activity=v;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		// The row is read before the mode check because both branches use it.
		DownloadInfo item=activity.items.get(position);
		// Mirrors FavoriteItemClickListener but targets LandModifyFavoriteActivity. Size 1 edits
		// as "upfolder" and size 0 as "upsub".
		if(activity.adapter.isEditMode()){
			// A size other than 0 or 1 makes an edit-mode tap do nothing.
			long flag=item.getSize();
			if(flag==1){
				Intent modifyIntent = new Intent(activity, LandModifyFavoriteActivity.class);
				modifyIntent.putExtra("type", "upfolder");
				// Rows keep the parent id in getName, the title in getChannel and the URL in
				// getDuration, and these fill the parentid, edit_title and edit_url extras.
				modifyIntent.putExtra("parentid", item.getName());
				modifyIntent.putExtra("selfid", item.getId());
			    modifyIntent.putExtra("edit_title", item.getChannel());
			    modifyIntent.putExtra("edit_url", item.getDuration());
			    modifyIntent.putExtra("location_x", activity.locationX);
			    modifyIntent.putExtra("location_y", activity.locationY);
			    modifyIntent.putExtra("view_width", activity.viewWidth);
			    modifyIntent.putExtra("view_height",activity.viewHeight);
				activity.startActivityForResult(modifyIntent, 1000);
			}else if(flag==0){
				Intent modifyIntent = new Intent(activity, LandModifyFavoriteActivity.class);
				modifyIntent.putExtra("type", "upsub");
				modifyIntent.putExtra("parentid", item.getName());
				modifyIntent.putExtra("selfid", item.getId());
			    modifyIntent.putExtra("edit_title", item.getChannel());
			    modifyIntent.putExtra("edit_url", item.getDuration());
			    modifyIntent.putExtra("location_x", activity.locationX);
			    modifyIntent.putExtra("location_y", activity.locationY);
			    modifyIntent.putExtra("view_width", activity.viewWidth);
			    modifyIntent.putExtra("view_height",activity.viewHeight);
				activity.startActivityForResult(modifyIntent, 1000);
			}
		}else{
			if(item.getSize()==1){
				Intent historyActivity = new Intent(activity,
						LandFavoriteActivity.class);
				// The nested screen keeps "add_label" mode when this screen is in it; every other
				// mode becomes "list2".
				if(activity.historyType.compareTo("add_label")==0){
					historyActivity.putExtra("history_type", "add_label");
				}
				else{
					historyActivity.putExtra("history_type", "list2");
				}
				historyActivity.putExtra("curentdir", activity.items.get(position).getChannel());
				// previous carries this screen's currentDir, while curentdir carries the tapped
				// folder's title.
				historyActivity.putExtra("previous", activity.currentDir);
				historyActivity.putExtra("parentid", item.getId());
				historyActivity.putExtra("location_x", activity.locationX);
				historyActivity.putExtra("location_y", activity.locationY);
				historyActivity.putExtra("view_width", activity.viewWidth);
				historyActivity.putExtra("view_height", activity.viewHeight);
				activity.startActivityForResult(historyActivity, 1000);
			}else{
				// The notice is shown before the other screens are finished.
				NetPowerWebView.getBrowserController().showNoticeSticky(item.getDuration(), 2, false);
				activity.manageService.finishAllExceptCurrent();
			}
		}		 
	}
}
