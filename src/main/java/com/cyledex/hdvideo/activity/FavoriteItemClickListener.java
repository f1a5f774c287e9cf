/*
 * Handles taps on FavoriteActivity's list. In edit mode, a size 1 or 0 entry opens
 * ModifyFavoriteActivity. Otherwise a size 1 entry opens a nested FavoriteActivity, and any other
 * entry goes to the browser controller before the other activities are closed.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class FavoriteItemClickListener 
 implements AdapterView.OnItemClickListener {
final FavoriteActivity activity;
FavoriteItemClickListener(FavoriteActivity agp){
	this.activity=agp;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		DownloadInfo item=activity.items.get(position);
		if(activity.historyAdapter.isEditMode()){
			// Sizes other than 1 and 0 do nothing in edit mode.
			long flag=item.getSize();
			if(flag==1){
				Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
				// The name goes out as the parent id, the channel as the title and the duration as
				// the URL; only the type differs between the two branches.
				modifyIntent.putExtra("type", "upfolder");
				modifyIntent.putExtra("parentid", item.getName());
				modifyIntent.putExtra("selfid", item.getId());
			    modifyIntent.putExtra("edit_title", item.getChannel());
			    modifyIntent.putExtra("edit_url", item.getDuration());
				activity.startActivityForResult(modifyIntent, 1000);
			}else if(flag==0){
				Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
				modifyIntent.putExtra("type", "upsub");
				modifyIntent.putExtra("parentid", item.getName());
				modifyIntent.putExtra("selfid", item.getId());
			    modifyIntent.putExtra("edit_title", item.getChannel());
			    modifyIntent.putExtra("edit_url", item.getDuration());
				activity.startActivityForResult( modifyIntent, 1000);
			}
		}else{
			if(item.getSize()==1){
				Intent historyActivity = new Intent(activity,
						FavoriteActivity.class);
				if(activity.historyType.compareTo("add_label")==0){
					historyActivity.putExtra("history_type", "add_label");
				}
				else{
					historyActivity.putExtra("history_type", "list2");
				}
				// The child screen gets the folder's channel as its directory, this screen's
				// currentDir as its previous one, and the entry id as its parent id.
				historyActivity.putExtra("curentdir", activity.items.get(position).getChannel());
				historyActivity.putExtra("previous", activity.currentDir);
				historyActivity.putExtra("parentid", item.getId());
				// The folder screen uses request code 0, unlike the 1000 used for the edit screens
				// above.
				activity.startActivityForResult(historyActivity, 0);
			}else{
				NetPowerWebView.getBrowserController().showNoticeSticky(item.getDuration(), 2, false);
				activity.manageService.finishAllExceptCurrent();
			}
		}		 
	}
}
