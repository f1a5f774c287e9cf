/*
 * Listens for network changes for the small TV. On any network change, it pauses the existing
 * player unless the player settings' back-play mode is 2; losing or regaining a network does not
 * affect playback.
 */
package com.cyledex.player.callbacks;

import com.cyledex.player.network.NetworkMonitor;

class ConnectivityListener implements NetworkMonitor.ConnectivityListener {
	final SmallTvView owner;
	ConnectivityListener(SmallTvView smallTvView) {
		this.owner = smallTvView;
	}

	@Override
	public void onNetworkLost() {
	}

	@Override
	public void onNetworkAvailable() {
	}

	@Override
	public void onNetworkChanged() {
		int state = owner.playerSettings.getBackPlayMode();
		if (owner.player != null) {
			if (state != 2) {
				owner.player.pause();
			}
		}
	}
}
