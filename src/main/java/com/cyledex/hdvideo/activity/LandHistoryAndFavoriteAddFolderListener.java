/*
 * Opens LandModifyFavoriteActivity in "addfolder" mode from the combined history and favorites
 * popup, with request code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandHistoryAndFavoriteAddFolderListener implements View.OnClickListener {

	final LandHistoryAndFavoriteActivity activity;

	LandHistoryAndFavoriteAddFolderListener(LandHistoryAndFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
		intent.putExtra("type", "addfolder");
		// The parent id is fixed to "0" here, unlike the folder screens, which pass their own
		// parentId.
		intent.putExtra("parentid", "0");
		intent.putExtra("location_x", this.activity.locationX);
		intent.putExtra("location_y", this.activity.locationY);
		intent.putExtra("view_width", this.activity.viewWidth);
		intent.putExtra("view_height", this.activity.viewHeight);
		this.activity.startActivityForResult(intent, 1000);
	}

}
