/*
 * Relays each click to the owner's click listener, read fresh every time, so a listener swapped on
 * the owner takes effect without rewiring views.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final WebSearchView owner;

    OptionClickListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public void onClick(final View v) {
        if (null != this.owner.getClickListener()) {
            this.owner.getClickListener().onClick(v);
        }
    }
}
