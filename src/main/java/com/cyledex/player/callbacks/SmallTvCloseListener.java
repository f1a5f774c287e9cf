/*
 * Click handler for the floating window's close button; it closes its owning SmallTvView2.
 */
package com.cyledex.player.callbacks;

import android.view.View;

class SmallTvCloseListener implements View.OnClickListener {
	final SmallTvView2 owner;

	SmallTvCloseListener(SmallTvView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.close();
	}
}
