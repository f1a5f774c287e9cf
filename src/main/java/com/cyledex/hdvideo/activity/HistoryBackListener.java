/*
 * Back button for HistoryActivity. If the item list is empty it sets resultRefreshCode as the
 * result, then it always finishes.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class HistoryBackListener   implements View.OnClickListener {
final HistoryActivity activity;
HistoryBackListener (HistoryActivity v){
    activity=v;
}
@Override
public void onClick(View arg0) {
	if(activity.items.isEmpty()){
		activity.activity.setResult(activity.resultRefreshCode, null);
	}
	activity.finish();
}
}
