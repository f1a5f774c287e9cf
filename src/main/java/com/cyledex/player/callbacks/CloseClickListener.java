/*
 * Routes a click on the close button to the small TV's closeSmallTv.
 */
package com.cyledex.player.callbacks;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SmallTvView owner;
	CloseClickListener(SmallTvView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.closeSmallTv();
	}
}
