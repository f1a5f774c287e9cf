/*
 * Deletes the visitor photo whose pager position is held in the clicked view's tag. It then brings
 * the activity's state back into line: the file, URL and timestamp are removed, and the current
 * page is clamped to the new count. The indicator row is rebuilt with the current page focused,
 * and the pager adapter is told that its data changed.
 */
package com.cyledex.hdvideo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freevideo.browser.hdvideo.R;

import java.io.File;

class ImageDeleteClickListener implements View.OnClickListener {
    final BlockedVisitorActivity.ImagePagerAdapter adapter;

    ImageDeleteClickListener(BlockedVisitorActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer position into imageUrls; the same index is used for the
        // timestamps list.
        Integer position = (Integer) v.getTag();
        String path = adapter.activity.imageUrls.get(position.intValue()).substring("file://".length());
        adapter.deleteRecursive(new File(path));
        adapter.activity.imageUrls.remove(position.intValue());
        adapter.activity.timestamps.remove(position.intValue());
        int currentIndicatorCount = adapter.activity.indicatorViews.size();
        int remainingCount = currentIndicatorCount - 1;
        // With no photos left, nothing is highlighted and the loop below adds no indicators.
        if (remainingCount == 0) {
        } else if (remainingCount > adapter.activity.currentPage) {
            adapter.activity.highlightIndicator(adapter.activity.currentPage);
        } else {
            adapter.activity.highlightIndicator(remainingCount - 1);
            adapter.activity.currentPage = remainingCount - 1;
        }
        // The old indicator views are dropped and rebuilt so their count and focus match the
        // shorter list.
        adapter.activity.indicatorViews.clear();
        adapter.activity.indicatorContainer.removeAllViews();
        for (int index = 0; index < currentIndicatorCount - 1; index++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(10, 0, 0, 0);
            adapter.activity.indicator = new ImageView(adapter.activity);
            adapter.activity.indicator.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            adapter.activity.indicatorViews.add(adapter.activity.indicator);
            // Only the indicator at currentPage gets the focused drawable, which keeps one dot lit
            // after the clamp above.
            if (index == adapter.activity.currentPage) {
                adapter.activity.indicatorViews.get(index).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                adapter.activity.indicatorViews.get(index).setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            adapter.activity.indicatorContainer.addView(adapter.activity.indicatorViews.get(index), params);
        }
        // Called last, after the lists are final, so the pager redraws from the updated data.
        adapter.activity.pagerAdapter.notifyDataSetChanged();
    }
}
