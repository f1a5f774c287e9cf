/*
 * Handles messages for the visitor-photo screen: message 1 builds the image pager and then
 * dismisses the progress dialog, and any other message is ignored.
 */
package com.cyledex.hdvideo.activity;

import android.os.Handler;
import android.os.Message;

class BlockedVisitorHandler extends Handler {
    final BlockedVisitorActivity activity;

    BlockedVisitorHandler(BlockedVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.setupPager();
                activity.progressDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
