/*
 * A Runnable that calls the owning cover-flow view's onAnimationFrame each time it runs.
 */
package com.cyledex.player.callbacks;

class DelayedRunnable implements Runnable {

	final CoverFlowView owner;

	DelayedRunnable(CoverFlowView coverFlowView) {
		this.owner = coverFlowView;
	}

	@Override
	public void run() {
		owner.onAnimationFrame();
	}
}
