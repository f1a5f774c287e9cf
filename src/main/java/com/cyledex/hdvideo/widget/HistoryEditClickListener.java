/*
 * Each click flips the owner's edit mode, relabels the clicked button as done or edit to match,
 * and tells the top-site adapter to show or hide its small icons.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;
import android.widget.Button;

import com.freevideo.browser.hdvideo.R;

class HistoryEditClickListener implements View.OnClickListener {
    final WebSearchView owner;

    HistoryEditClickListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public void onClick(final View v) {
        this.owner.editMode = !this.owner.editMode;
        if(this.owner.editMode){
            // The clicked view must be a Button; any other view type throws ClassCastException
            // here.
            Button btn = (Button) v;
            btn.setText(this.owner.activity.getResources().getString(R.string.history_done));
        }else {
            Button btn = (Button) v;
            btn.setText(this.owner.activity.getResources().getString(R.string.history_editor));
        }
        this.owner.topSiteAdapter.setShowSmallIcon(this.owner.editMode);
    }
}
