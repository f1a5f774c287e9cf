/*
 * Opens LandAddFavoriteActivity in label-picking mode from the favorite editor. It starts at the
 * root "/" with editable "0" and the editor's labelParentId, and the choice returns under request
 * code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandModifyFavoriteAddLabelListener implements View.OnClickListener {

	final LandModifyFavoriteActivity activity;
	
	LandModifyFavoriteAddLabelListener(LandModifyFavoriteActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LandAddFavoriteActivity.class);
		intent.putExtra("history_type", "add_label");
		// The cast selects the CharSequence putExtra overload, so "/" is stored as a CharSequence
		// extra rather than a String.
		intent.putExtra("curentdir", (CharSequence) "/");
		intent.putExtra("previous", "");
		intent.putExtra("editable", "0");
		intent.putExtra("parentid", this.activity.labelParentId);
		intent.putExtra("location_x", this.activity.locationX);
		intent.putExtra("location_y", this.activity.locationY);
		intent.putExtra("view_width", this.activity.viewWidth);
		intent.putExtra("view_height", this.activity.viewHeight);
		this.activity.startActivityForResult(intent, 1000);
	}

}
