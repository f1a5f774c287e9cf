/*
 * Scrolls the owner's tab strip to its right end, after logging scroll positions, widths and child
 * counts under the tag abc.
 */
package com.cyledex.hdvideo.widget;

import android.util.Log;

class ScrollTabToEndRunnable implements Runnable {
    final MultiBrowserController owner;

    ScrollTabToEndRunnable(MultiBrowserController multibrowsercontroller) {
        owner = multibrowsercontroller;
    }

    @Override
    public void run() {
        try {
            Log.d("abc", (new StringBuilder()).append("scrollx =").append(owner.tabScrollView.getScrollX()).toString());
            Log.d("abc", (new StringBuilder()).append("getMeasuredWidth =").append(owner.tabListPanel.getMeasuredWidth()).toString());
            Log.d("abc", (new StringBuilder()).append("getWidth =").append(owner.tabListPanel.getWidth()).toString());
            Log.d("abc", (new StringBuilder()).append("tab getWidth =").append(owner.tabScrollView.getWidth()).toString());
            Log.d("abc", (new StringBuilder()).append("left =").append(owner.tabListPanel.getMeasuredWidth() - owner.tabScrollView.getWidth()).toString());
            Log.d("abc", (new StringBuilder()).append("count1 =").append(owner.tabScrollView.getChildCount()).toString());
            Log.d("abc", (new StringBuilder()).append("count2 =").append(owner.tabListPanel.getChildCount()).toString());
            // The target is the panel's measured width minus the scroll view's visible width,
            // clamped at 0. Example: a 900 px panel in a 720 px view gives scrollTo(180, 0); a 500
            // px panel gives -220, clamped to 0, so a strip that fits stays at the start.
            int i = owner.tabListPanel.getMeasuredWidth() - owner.tabScrollView.getWidth();
            int j;
            if (i < 0)
                j = 0;
            else
                j = i;
            owner.tabScrollView.scrollTo(j, 0);
            owner.tabScrollView.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
