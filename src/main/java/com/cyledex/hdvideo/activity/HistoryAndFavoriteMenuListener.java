/*
 * Click handler that calls finishAllExceptCurrent on the HistoryAndFavoriteActivity's
 * manageService; it ignores the clicked view.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class HistoryAndFavoriteMenuListener  implements View.OnClickListener {
final HistoryAndFavoriteActivity activity;
HistoryAndFavoriteMenuListener(HistoryAndFavoriteActivity v){
	activity=v;
}
@Override
public void onClick(View v) {
	activity.manageService.finishAllExceptCurrent();
}

}
