/*
 * Opens the add-entry editor for the current folder. It picks LandModifyFavoriteActivity when the
 * activity's landscape flag is set and ModifyFavoriteActivity otherwise. Both receive the same
 * location, view size, "addsub" type and parentId extras, with request code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandFavoriteAddSubListener implements View.OnClickListener {

	final LandFavoriteActivity activity;

	LandFavoriteAddSubListener(LandFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (this.activity.landscape) {
			intent = new Intent(this.activity, LandModifyFavoriteActivity.class);
		} else {
			intent = new Intent(this.activity, ModifyFavoriteActivity.class);
		}
		intent.putExtra("location_x", this.activity.locationX);
		intent.putExtra("location_y", this.activity.locationY);
		intent.putExtra("view_width", this.activity.viewWidth);
		intent.putExtra("view_height", this.activity.viewHeight);
		intent.putExtra("type", "addsub");
		intent.putExtra("parentid", this.activity.parentId);
		this.activity.startActivityForResult(intent, 1000);
	}

}
