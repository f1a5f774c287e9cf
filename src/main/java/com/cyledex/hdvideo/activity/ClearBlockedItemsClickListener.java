/*
 * Removes all visitor photos from disk and clears every list the screen keeps for them, then
 * finishes with the cleared-result code.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;

import java.io.File;

class ClearBlockedItemsClickListener implements View.OnClickListener {
    final BlockedVisitorActivity activity;

    ClearBlockedItemsClickListener(BlockedVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (String url : activity.imageUrls) {
            new File(url.substring("file://".length())).delete();
        }
        activity.imageUrls.clear();
        activity.pageViews.clear();
        activity.indicatorViews.clear();
        activity.timestamps.clear();
        // 0x131 is result code 305, telling the caller the photos were cleared.
        activity.setResult(0x131);
        activity.finish();
    }
}
