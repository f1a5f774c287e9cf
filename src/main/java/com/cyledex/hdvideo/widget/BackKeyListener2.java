/*
 * Makes the back key step back through the owner's web view history, and consumes the key only
 * when there is a previous page.
 */
package com.cyledex.hdvideo.widget;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener {
	final BrowserWidget owner;
	
	BackKeyListener2(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only key-up acts, so the key-down event always returns false and passes on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK && owner.webView.canGoBack()) {
            	owner.webView.goBack();
                handled = true;
            }
        }
        return handled;
	}
}
