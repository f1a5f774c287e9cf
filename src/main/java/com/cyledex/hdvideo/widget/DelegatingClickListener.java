/*
 * Forwards each click to the owner's current getClickListener() result, which is read at click
 * time; a null result drops the click.
 */
package com.cyledex.hdvideo.widget;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
	final BrowserWidget owner;

    DelegatingClickListener(BrowserWidget widget) {
    	super();
    	this.owner = widget;
    }
	
	@Override
	public void onClick(View v) {
        if (owner.getClickListener() != null) {
        	owner.getClickListener().onClick(v);
        }
    }
}
