/*
 * Runnable that first recomputes the owner's layout and then passes the new Configuration on to
 * the owner's callback.
 */
package com.cyledex.player.callbacks;

import android.content.res.Configuration;

class ConfigChangeTask implements Runnable {

	private final Configuration config;

	final PlayerView owner;

	ConfigChangeTask(PlayerView owner, Configuration config) {
		this.owner = owner;
		this.config = config;
	}

	public void run() {
		owner.setSuitableLayout(true);
		owner.callback.onConfigChanged(config);
	}
}
