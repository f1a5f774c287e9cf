package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.ModifyFavoriteActivity;

/**
 * Opens the editor to add a top-level entry with parent "0". Request 1000 comes back through
 * onActivityResult, which refreshes the list.
 */
class AddSubFavoriteListener implements View.OnClickListener {
    
    final HistoryFragment historyFragment;
    
    AddSubFavoriteListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(historyFragment.activity, ModifyFavoriteActivity.class);
        intent.putExtra("type", "addsub");
        intent.putExtra("parentid", "0");
        historyFragment.startActivityForResult(intent, 1000);
    }
}
