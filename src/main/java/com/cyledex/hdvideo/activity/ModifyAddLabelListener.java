package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Listener added by ModifyFavoriteActivity to handle clicks on the add label button.
 *
 */
class ModifyAddLabelListener implements View.OnClickListener {
	
	/**
	 * Outer class activity
	 */
    final ModifyFavoriteActivity activity;

    /**
     * Constructor
     * @param activity parameter from outer class activity handled by the constructor
     */
    ModifyAddLabelListener(ModifyFavoriteActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Unlike the folder opener, this starts at "/" with editing off ("0") and passes parentId
		// rather than selfId; the answer returns under request code 1000.
		Intent intent = new Intent(activity, AddFavoriteActivity.class);
		intent.putExtra("history_type", "add_label");
		// The cast picks the CharSequence overload of putExtra.
		intent.putExtra("curentdir", (CharSequence) "/");
		intent.putExtra("previous", "");
		intent.putExtra("editable", "0");
		intent.putExtra("parentid", activity.parentId);
		activity.startActivityForResult(intent, 1000);
	}
    

}
