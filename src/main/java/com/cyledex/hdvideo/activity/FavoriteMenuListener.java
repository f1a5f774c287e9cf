/*
 * Click handler that calls finishAllExceptCurrent on the manageService of the FavoriteActivity it
 * was given.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class FavoriteMenuListener implements View.OnClickListener {
final FavoriteActivity activity;
FavoriteMenuListener(FavoriteActivity v){
	activity=v;
}
@Override
public void onClick(View v) {
	activity.manageService.finishAllExceptCurrent();
}

}
