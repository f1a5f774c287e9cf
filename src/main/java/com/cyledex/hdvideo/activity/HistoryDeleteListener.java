/*
 * Deletes the history shown in HistoryActivity through the HISTORY_AND_FAVORITE_SERVICE that
 * ServiceLocator returns. List type 2 sends the listed records to deleteHistories, and list type 1
 * calls clearHistory, then clears and redraws the list whatever happened. Any other list type does
 * nothing.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.HistoryAndFavoriteService;
import com.cyledex.hdvideo.domain.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

class HistoryDeleteListener     implements View.OnClickListener {
final HistoryActivity activity;

HistoryDeleteListener (HistoryActivity v){
    activity=v;
}
@Override
public void onClick(View arg0) {
	  
		// result stays -1 unless the list type 2 branch runs the delete.
		long result=-1;
			HistoryAndFavoriteService dataManager = (HistoryAndFavoriteService) ServiceLocator.getInstance().getService(
					"HISTORY_AND_FAVORITE_SERVICE");

			// With listType 2, only the shown records are deleted. The list is cleared only if
			// deleteHistories returns more than 0.
			if(activity.listType==2){
				List<HistoryRecord> tmplist=new ArrayList<HistoryRecord>();
				for(int i=0;i<activity.items.size();i++){										
					
					// Each record is rebuilt from its row with only the url (taken from
					// getDuration), the path and the id set, which is all that deleteHistories
					// receives.
					HistoryRecord hr=new HistoryRecord();
					hr.setUrl(activity.items.get(i).getDuration());
					hr.setPath(activity.items.get(i).getPath());
		        	hr.setId(activity.items.get(i).getId());
		        	tmplist.add(hr);
				}
				result=dataManager.deleteHistories(tmplist);
				if(result>0){
					activity.items.clear();
					activity.historyAdapter.notifyDataSetChanged();
				} 	
			}else if(activity.listType==1){
					dataManager.clearHistory(); 
					activity.items.clear();
					activity.historyAdapter.notifyDataSetChanged();
			}
		 
		 
	
}

}
