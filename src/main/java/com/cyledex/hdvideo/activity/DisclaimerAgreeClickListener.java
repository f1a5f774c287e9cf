/*
 * Records that the user accepted the disclaimer, then finishes the screen with RESULT_OK.
 */
package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.view.View;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;

class DisclaimerAgreeClickListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerAgreeClickListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceService service = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        // Saved before finishing, so the flag is already stored when the caller handles the result
        // and on later launches.
        service.putBoolean("key_is_agree_Disclaimer", true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
