package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Listener added by ModifyFavoriteActivity to open the favorite list
 * of the current folder.
 *
 */
class ModifyOpenFavoriteListener implements View.OnClickListener {
	
	/**
	 * Outer class activity
	 */
    final ModifyFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    ModifyOpenFavoriteListener(ModifyFavoriteActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // Opens the list inside this folder: its own title serves as both current and previous
        // directory, and its selfId becomes the parent id. Extras are read by key, so spellings
        // such as "curentdir" must not change.
        Intent intent = new Intent(activity, FavoriteActivity.class);
        intent.putExtra("history_type", "list2");
        intent.putExtra("curentdir", activity.editTitle);
        intent.putExtra("previous", activity.editTitle);
        intent.putExtra("editable", "1");
        intent.putExtra("parentid", activity.selfId);
        activity.startActivity(intent);
	}
    

}
