/*
 * Declining sets result 0, which is RESULT_CANCELED, and finishes without storing any acceptance
 * flag.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class DisclaimerDeclineClickListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerDeclineClickListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
