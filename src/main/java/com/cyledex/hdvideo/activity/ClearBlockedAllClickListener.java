package com.cyledex.hdvideo.activity;

import android.view.View;

class ClearBlockedAllClickListener implements View.OnClickListener {
    final BlockedVisitorActivity activity;

    ClearBlockedAllClickListener(BlockedVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageViews.clear();
        activity.indicatorViews.clear();
        activity.timestamps.clear();
        // 0x131 is result code 305, telling the caller the lists were cleared.
        activity.setResult(0x131);
        activity.finish();
    }
}
