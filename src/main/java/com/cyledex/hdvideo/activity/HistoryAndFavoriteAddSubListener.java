/*
 * Opens ModifyFavoriteActivity in "addsub" mode with a fixed parentid of "0" rather than a
 * per-screen id, and expects the result under request code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class HistoryAndFavoriteAddSubListener   implements View.OnClickListener {
final HistoryAndFavoriteActivity activity ; 
HistoryAndFavoriteAddSubListener  (HistoryAndFavoriteActivity v){
	activity=v;
}

@Override
public void onClick(View v) {
	Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
	modifyIntent.putExtra("type", "addsub");  
	modifyIntent.putExtra("parentid", "0");
	activity.startActivityForResult(modifyIntent, 1000);
}


}
