/*
 * Claims every long click by returning true, so no default long-press action, such as a context
 * menu, follows.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class LongClickConsumer implements View.OnLongClickListener {
	final BrowserWidget owner;

    LongClickConsumer(BrowserWidget widget) {
    	super();
        this.owner = widget;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
