/*
 * Forwards every touch on the small TV's root view to SmallTvView.onTouchEvent. It returns false,
 * so the view's own touch handling still runs afterwards.
 */
package com.cyledex.player.callbacks;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
	final SmallTvView owner;
	DragTouchListener(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.onTouchEvent(event);
		return false;
	}
}
