/*
 * Forwards a click on any view to the owning search view's callback as a view action, and does
 * nothing when no callback is set.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final WebSearchView owner;

    ActionClickListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public void onClick(final View v) {
        if (null != this.owner.getCallback()) {
            this.owner.getCallback().onViewAction(this.owner, v);
        }
    }
}
