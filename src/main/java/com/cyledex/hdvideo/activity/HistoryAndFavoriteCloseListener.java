/*
 * Click handler that only finishes the HistoryAndFavoriteActivity passed to its constructor; it
 * sets no result.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class HistoryAndFavoriteCloseListener    implements View.OnClickListener {
final HistoryAndFavoriteActivity activity ;
HistoryAndFavoriteCloseListener (HistoryAndFavoriteActivity v){
    activity=v;
}
@Override
public void onClick(View v) {
	activity.finish();
}
}
