/*
 * Attaches the player view owned by the bound playback service once binding completes. It wires
 * callbacks, the fragment's seek bar, time labels and play button into the view, then takes over
 * the service's playlist and starts playback. With resumeFromMemory the current item plays as it
 * is; otherwise the playlist is rewound first and plays only if rewind returns true. On disconnect
 * only the service reference is dropped.
 */
package com.cyledex.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.RelativeLayout;

import com.velsarix.androidservice.SimpleMediaPlaybackService;

class PlayerServiceConnection2 implements ServiceConnection {
	final PlayerFragment2 fragment;

	PlayerServiceConnection2(PlayerFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		fragment.log.d("onServiceConnected ");
		fragment.playerService = ((SimpleMediaPlaybackService.LocalBinder)service).getService();
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		fragment.playerView = fragment.playerService.getPlayerController();
		// MATCH_PARENT makes the view fill playerContainer, which onDestroy and HomeKeyListener2
		// empty again.
		fragment.playerContainer.addView(fragment.playerView, lParams);
		fragment.playerView.setPlayerViewCallback(new PlayerFragment2.PlayerViewCallback(fragment));
		fragment.playerView.setPlayerCallback(new PlayerFragment2.PlayerCallback(fragment));
		fragment.playerView.bindControls(fragment.progressBar, fragment.currentTimeView, fragment.totalTimeView, fragment.playPauseButton);
		fragment.playlist = fragment.playerService.getPlaylistInfo();
		fragment.updateCycleIcon();
		if (fragment.resumeFromMemory) {
			fragment.playCurrent();
		} else {
			if (fragment.playlist != null && fragment.playlist.rewind())
				fragment.playCurrent();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		fragment.log.d("onServiceConnected ");
		fragment.playerService = null;
	}
}
