/*
 * Opens LandModifyFavoriteActivity in "addfolder" mode under the activity's current parentId. It
 * passes the popup's location and size extras and waits for a result under request code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandAddFavoriteAddFolderListener implements View.OnClickListener {

	final LandAddFavoriteActivity activity;

	LandAddFavoriteAddFolderListener(LandAddFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
		intent.putExtra("type", "addfolder");
		intent.putExtra("parentid", this.activity.parentId);
		intent.putExtra("location_x", this.activity.locationX);
		intent.putExtra("location_y", this.activity.locationY);
		intent.putExtra("view_width", this.activity.viewWidth);
		intent.putExtra("view_height", this.activity.viewHeight);
		this.activity.startActivityForResult(intent, 1000);
	}

}
