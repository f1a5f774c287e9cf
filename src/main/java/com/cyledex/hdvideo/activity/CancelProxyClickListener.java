/*
 * Closes the add-to-proxy screen without setting a result in this listener or saving anything.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

class CancelProxyClickListener implements View.OnClickListener {
    final AddToProxyActivity activity;

    CancelProxyClickListener(AddToProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
