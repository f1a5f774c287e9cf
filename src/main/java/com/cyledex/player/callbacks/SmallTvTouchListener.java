/*
 * Forwards every touch on the floating window to SmallTvView2.onTouchEvent and returns false, so
 * the touched view's own handling still runs.
 */
package com.cyledex.player.callbacks;

import android.view.MotionEvent;
import android.view.View;

class SmallTvTouchListener implements View.OnTouchListener {
	final SmallTvView2 owner;

	SmallTvTouchListener(SmallTvView2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		owner.onTouchEvent(event);
		return false;
	}
}
