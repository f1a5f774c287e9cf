/*
 * Handles the top-right button of FavoriteActivity. In "add_label" mode it returns currentDir and
 * parentId to the caller with result code 1000 and finishes. In any other mode it flips the
 * adapter's edit flag and swaps the button text and the bottom bars between the edit and normal
 * layouts.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;

class FavoriteEditToggleListener  implements View.OnClickListener {
final FavoriteActivity activity; 
FavoriteEditToggleListener(FavoriteActivity v){
	activity=v;	
}

@Override
public void onClick(View v) {
	// historyType must not be null here, because compareTo is called on it; a result of 0 means it
	// equals "add_label" exactly.
	if(activity.historyType.compareTo("add_label")==0){
		Intent intent = new Intent();  
	    intent.putExtra("add_label_currentdir", activity.currentDir);
	    intent.putExtra("parentid", activity.parentId);
	    activity.setResult(1000,intent);  
	    activity.finish();  
	}else{
		if (activity.historyAdapter.isEditMode() == false) {
			activity.historyAdapter.setEditMode(true);
			// notifyDataSetChanged redraws the rows so they pick up the new edit flag.
			activity.historyAdapter.notifyDataSetChanged();
			activity.topRightText.setText(activity.activity.getString(R.string.history_done));
			activity.bottomLeftLayout.setVisibility(View.VISIBLE);
			activity.bottomRightLayout.setVisibility(View.VISIBLE);
			activity.bottomLeftText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wm_bottom_add_fav_selector));
			activity.bottomRightText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wm_bottom_add_fav_folder_selector));
			// The texts are cleared so that only the add and add-folder drawables set just above
			// show on the two bottom buttons.
			activity.bottomLeftText.setText("");
			activity.bottomRightText.setText("");
			activity.bottomLeftHomeLayout.setVisibility(View.GONE);
		} else {
			activity.historyAdapter.setEditMode(false);
			activity.historyAdapter.notifyDataSetChanged();
			activity.topRightText.setText(activity.activity.getString(R.string.history_editor));
			activity.bottomLeftLayout.setVisibility(View.GONE);
			activity.bottomRightText.setVisibility(View.GONE);
			activity.bottomLeftHomeLayout.setVisibility(View.VISIBLE);
		}
	}
	
}

}
