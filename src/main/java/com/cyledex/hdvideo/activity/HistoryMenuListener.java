/*
 * Click handler that calls finishAllExceptCurrent on HistoryActivity's manageService, ignoring the
 * clicked view.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class HistoryMenuListener    implements View.OnClickListener {
final HistoryActivity activity;
HistoryMenuListener (HistoryActivity v){
    activity=v;
}
@Override
public void onClick(View v) {
    activity.manageService.finishAllExceptCurrent();
}

}
