/*
 * Pauses the player when the screen turns off, unless the back-play mode is 2, which
 * HomeKeyListener2 treats as background mode. Screen-on and user-present events do nothing.
 */
package com.cyledex.player;

import com.cyledex.player.monitor.CallMonitor;

class PlayerStateListener implements CallMonitor.CallMonitorListener {
	final PlayerFragment2 fragment;

	PlayerStateListener(PlayerFragment2 fragment){
		this.fragment = fragment;
	}


	@Override
	public void onScreenOn() {

	}

	@Override
	public void onUserPresent() {

	}

	@Override
	public void onScreenOff() {
		int state = fragment.settings.getBackPlayMode();
		if (fragment.playerView != null && state != 2) {
			fragment.playerView.pause();
		}
	}
}
