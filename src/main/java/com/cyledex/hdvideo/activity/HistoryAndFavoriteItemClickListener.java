/*
 * Routes taps on the combined history and favorites list. Rows 0 and 2 are ignored, row 1 opens
 * HistoryActivity as "list1", and each later row is a favorite whose getSize marks a folder (1) or
 * an entry (0). In edit mode a tap opens ModifyFavoriteActivity to edit that row. Outside edit
 * mode a folder opens FavoriteActivity, and an entry's getDuration value goes to showNoticeSticky.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyledex.hdvideo.adapter.DownloadInfo;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class HistoryAndFavoriteItemClickListener implements AdapterView.OnItemClickListener {
  final HistoryAndFavoriteActivity activity; 
  HistoryAndFavoriteItemClickListener(HistoryAndFavoriteActivity v){
	  activity=v;
  }
  
@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 and 2 return before items.get, so a tap on them never reads the list.
		if(position==0||position==2){
			return;
		}
		DownloadInfo item=activity.items.get(position);

		     if(position==1){
		     	Intent historyActivity = new Intent(activity,
						HistoryActivity.class);
				historyActivity.putExtra("history_type", "list1"); 
				
				activity.startActivity(historyActivity);
		     }else{
				if(activity.historyAdapter.isEditMode()){
					// A size other than 0 or 1 makes an edit-mode tap do nothing.
					long flag=item.getSize();
					if(flag==1){
						Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
						modifyIntent.putExtra("type", "upfolder");
						// As the extra keys show, rows keep the parent id in getName, the title in
						// getChannel and the URL in getDuration.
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
						historyActivity.putExtra("history_type", "list2");
						historyActivity.putExtra("curentdir", activity.items.get(position).getChannel());
						historyActivity.putExtra("parentid", item.getId());
						historyActivity.putExtra("firstinto",true); 
						activity.manageService.registerActivity(activity);
						activity.startActivity(historyActivity);
					}else{
						// Other screens are finished first, then the entry's getDuration value
						// goes to showNoticeSticky with 2 and false.
						activity.manageService.finishAllExceptCurrent();
						NetPowerWebView.getBrowserController().showNoticeSticky(item.getDuration(), 2, false); 		
					}
				}	
		            
		     }
	}

}
