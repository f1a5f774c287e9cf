/*
 * Runnable that makes the owner show its network error view.
 */
package com.cyledex.player.callbacks;

class ReloadTask implements Runnable {

	final VideoInfoTask2 owner;

	ReloadTask(VideoInfoTask2 owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showNetworkError();
	}
}
