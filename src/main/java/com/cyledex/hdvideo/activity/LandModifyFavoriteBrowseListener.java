/*
 * Opens LandFavoriteActivity with "list2" to browse the editor's currentDir. It passes currentDir
 * as both current and previous directory, with editable "1" and the editor's parentId.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandModifyFavoriteBrowseListener implements View.OnClickListener {

	final LandModifyFavoriteActivity activity;
	
	LandModifyFavoriteBrowseListener(LandModifyFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LandFavoriteActivity.class);
		intent.putExtra("history_type", "list2");
		intent.putExtra("curentdir", this.activity.currentDir);
		intent.putExtra("previous", this.activity.currentDir);
		intent.putExtra("editable", "1");
		intent.putExtra("parentid", this.activity.parentId);
		intent.putExtra("location_x", this.activity.locationX);
		intent.putExtra("location_y", this.activity.locationY);
		intent.putExtra("view_width", this.activity.viewWidth);
		intent.putExtra("view_height", this.activity.viewHeight);
		// Started with startActivity, so no result comes back to LandModifyFavoriteActivity from
		// this screen.
		this.activity.startActivity(intent);
	}

}
