/*
 * Opens ModifyFavoriteActivity in "addfolder" mode with parentid fixed to "0", unlike the
 * FavoriteActivity version, which passes its own parentId. The result returns under request code
 * 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class HistoryAndFavoriteAddFolderListener    implements View.OnClickListener {
final HistoryAndFavoriteActivity activity ; 

HistoryAndFavoriteAddFolderListener (HistoryAndFavoriteActivity v){
	activity=v;
}
	@Override
	public void onClick(View v) {
		Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
		modifyIntent.putExtra("type", "addfolder");
		modifyIntent.putExtra("parentid", "0");
		activity.startActivityForResult(modifyIntent, 1000);
	}

}
