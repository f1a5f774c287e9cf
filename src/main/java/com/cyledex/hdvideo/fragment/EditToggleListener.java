/*
 * Top-right button handler for HistoryFragment that flips the favorites list between browsing and
 * edit mode. The adapter's edit flag is the single state it reads. Each branch updates the
 * adapter, the button label and three bottom buttons found in the activity's layout.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

class EditToggleListener implements View.OnClickListener {

    final HistoryFragment historyFragment;

    EditToggleListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        // Entering edit mode relabels the button "done" and shows the add-favorite and add-folder
        // buttons. It also hides the home button, which takes the same bottom-left spot.
        if (!historyFragment.historyAdapter.isEditMode()) {
            historyFragment.historyAdapter.setEditMode(true);
            // Redraws every row so it reflects the new mode. HistoryItemClickListener also reads
            // isEditMode to choose between editing and opening a row.
            historyFragment.historyAdapter.notifyDataSetChanged();
            historyFragment.topRightButton.setText(historyFragment.activity.getString(R.string.history_done));
            TextView leftFav = (TextView) historyFragment.activity.findViewById(R.id.bottom_left);
            TextView rightFav = (TextView) historyFragment.activity.findViewById(R.id.bottom_right);
            leftFav.setVisibility(View.VISIBLE);
            rightFav.setVisibility(View.VISIBLE);
            TextView leftNav = (TextView) historyFragment.activity.findViewById(R.id.bottom_left_home);
            leftNav.setVisibility(View.GONE);
        } else {
            historyFragment.historyAdapter.setEditMode(false);
            historyFragment.historyAdapter.notifyDataSetChanged();
            historyFragment.topRightButton.setText(historyFragment.activity.getString(R.string.history_editor));
            TextView leftFav = (TextView) historyFragment.activity.findViewById(R.id.bottom_left);
            TextView rightFav = (TextView) historyFragment.activity.findViewById(R.id.bottom_right);
            leftFav.setVisibility(View.GONE);
            rightFav.setVisibility(View.GONE);
            TextView leftNav = (TextView) historyFragment.activity.findViewById(R.id.bottom_left_home);
            leftNav.setVisibility(View.VISIBLE);
        }

    }

}
