/*
 * Opens LandModifyFavoriteActivity in "addsub" mode under the current parentId. It forwards
 * locationX, locationY, viewWidth and viewHeight as extras and waits for a result under request
 * code 1000.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class LandAddFavoriteAddSubListener   implements View.OnClickListener {
final LandAddFavoriteActivity activity ; 
LandAddFavoriteAddSubListener (LandAddFavoriteActivity v){
	activity=v;
}

@Override
public void onClick(View v) {
	Intent modifyIntent = new Intent(activity, LandModifyFavoriteActivity.class);
	modifyIntent.putExtra("type", "addsub");  
	modifyIntent.putExtra("parentid", activity.parentId);
	modifyIntent.putExtra("location_x", activity.locationX);
	modifyIntent.putExtra("location_y", activity.locationY);
	modifyIntent.putExtra("view_width", activity.viewWidth);
	modifyIntent.putExtra("view_height", activity.viewHeight);
	activity.startActivityForResult(modifyIntent, 1000);
}


}
