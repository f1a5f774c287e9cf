/*
 * Click handler that HistoryFragment attaches to its top-left button. A click runs nothing.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    
    final HistoryFragment historyFragment;
    
    NoOpClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
    
    @Override
    public void onClick(View v) {

    }
}
