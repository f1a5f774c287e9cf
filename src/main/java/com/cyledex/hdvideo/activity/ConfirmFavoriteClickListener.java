/*
 * Confirms the favorite screen by asking the activity's manage service to finish every activity
 * but the current one.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class ConfirmFavoriteClickListener implements View.OnClickListener {
    final AddFavoriteActivity activity;

    ConfirmFavoriteClickListener(AddFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manageService.finishAllExceptCurrent();
    }
}
