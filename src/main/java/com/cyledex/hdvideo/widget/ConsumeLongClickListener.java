/*
 * Consumes every long press and does nothing, so no further long-click handling or context menu
 * follows it.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final WebSearchView owner;

    ConsumeLongClickListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public boolean onLongClick(final View v) {
        return true;
    }
}
