/*
 * Click handler that finishes the LandAddFavoriteActivity given at construction, without setting
 * any result.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class LandAddFavoriteCloseListener    implements View.OnClickListener {
final LandAddFavoriteActivity activity ;
LandAddFavoriteCloseListener (LandAddFavoriteActivity v){
    activity=v;
}
@Override
public void onClick(View v) {
	activity.finish();
}
}
