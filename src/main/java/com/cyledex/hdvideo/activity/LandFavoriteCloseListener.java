package com.cyledex.hdvideo.activity;

import android.view.View;

/**
 * Closes this screen without setting any result.
 */
class LandFavoriteCloseListener    implements View.OnClickListener {
final LandAddFavoriteActivity activity ;
LandFavoriteCloseListener (LandAddFavoriteActivity v){
    activity=v;
}
@Override
public void onClick(View v) {
	activity.finish();
}
}
