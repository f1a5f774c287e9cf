/*
 * Finishes the top-site screen with RESULT_OK and saves nothing, without the address checks that
 * the add listener runs.
 */
package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.view.View;

class OkResultClickListener implements View.OnClickListener {
    final AddTopSiteActivity activity;

    OkResultClickListener(AddTopSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
