/*
 * Opens ModifyFavoriteActivity in "addsub" mode under FavoriteActivity's current parentId, with
 * request code 1000, so the result returns to that activity when the editor closes.
 */
package com.cyledex.hdvideo.activity;

import android.content.Intent;
import android.view.View;

class FavoriteAddSubListener   implements View.OnClickListener {
final FavoriteActivity activity ; 
FavoriteAddSubListener (FavoriteActivity v){
	activity=v;
}

@Override
public void onClick(View v) {
	Intent modifyIntent = new Intent(activity, ModifyFavoriteActivity.class);
	modifyIntent.putExtra("type", "addsub");  
	modifyIntent.putExtra("parentid", activity.parentId);
	activity.startActivityForResult(modifyIntent, 1000);
}


}
