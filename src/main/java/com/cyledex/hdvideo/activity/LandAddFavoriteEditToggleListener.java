/*
 * Top-right button of LandAddFavoriteActivity. In "add_label" mode it returns result code 1000
 * with the directory fixed to "/" and no parentid, then finishes. In any other mode it toggles the
 * adapter's edit flag and swaps the button text and the bottom layouts.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;

class LandAddFavoriteEditToggleListener   implements View.OnClickListener{
final LandAddFavoriteActivity activity; 
LandAddFavoriteEditToggleListener (LandAddFavoriteActivity v){
	activity=v;
}

@Override
public void onClick(View v) {
	if(activity.historyType.compareTo("add_label")==0){
		Intent intent = new Intent();  
	    intent.putExtra("add_label_currentdir", "/");
	    activity.setResult(1000,intent);  
	    activity.finish();  
	}else{
		// Entering edit mode shows the two edit layouts and hides the home layout; leaving edit
		// mode does the reverse.
		if (activity.adapter.isEditMode() == false) {
			activity.adapter.setEditMode(true);
			activity.adapter.notifyDataSetChanged();
			activity.topRightText.setText(activity.hostActivity.getString(R.string.history_done));
			activity.bottomLeftLayout.setVisibility(View.VISIBLE);
			activity.bottomRightLayout.setVisibility(View.VISIBLE);
			activity.bottomLeftHomeLayout.setVisibility(View.GONE);
		} else {
			activity.adapter.setEditMode(false);
			activity.adapter.notifyDataSetChanged();
			activity.topRightText.setText(activity.hostActivity.getString(R.string.history_editor));
			activity.bottomLeftLayout.setVisibility(View.GONE);
			activity.bottomRightLayout.setVisibility(View.GONE);
			activity.bottomLeftHomeLayout.setVisibility(View.VISIBLE);
		}
	}
	
}

}
