package com.cyledex.hdvideo.fragment;

import android.view.View;

/**
 * Hands navigation to the shared ActivityHelper's goHome.
 */
class HomeButtonListener implements View.OnClickListener {
    
    final HistoryFragment historyFragment;
    
    HomeButtonListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
    
    @Override
    public void onClick(View v) {
        historyFragment.manageService.goHome();
    }
}
