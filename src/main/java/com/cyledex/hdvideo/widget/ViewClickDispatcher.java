/*
 * Passes every click to the owner's current getCallback() target as onNavigate(owner, v), and
 * drops the click when there is none.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class ViewClickDispatcher implements View.OnClickListener {
	final BrowserWidget owner;

    ViewClickDispatcher(BrowserWidget widget) {
    	super();
    	this.owner = widget;
    }
	
	@Override
	public void onClick(View v) {
        if (owner.getCallback() != null) {
            owner.getCallback().onNavigate(owner, v);
        }
    }
}
