package com.cyledex.hdvideo.fragment;

import android.view.View;

/**
 * Goes back to the browser: the shared ActivityStack closes every screen above the main one.
 */
class HomeButtonListener implements View.OnClickListener {
    
    final HistoryFragment historyFragment;
    
    HomeButtonListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
    
    @Override
    public void onClick(View v) {
        historyFragment.manageService.finishAllExceptCurrent();
    }
}
