/*
 * Click handler that finishes the FavoriteActivity it was built with, closing that screen.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class FavoriteCloseListener   implements View.OnClickListener {
final FavoriteActivity activity ;
FavoriteCloseListener (FavoriteActivity v){
    activity=v;
}
@Override
public void onClick(View v) {
	activity.finish();
}
}
