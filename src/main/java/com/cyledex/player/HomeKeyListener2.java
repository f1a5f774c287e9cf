package com.cyledex.player;

import android.content.Intent;

import com.velsarix.androidservice.SimpleMediaPlaybackService;
import com.cyledex.player.monitor.HomeWatcher;

/**
 * Acts on the home key according to settings.getBackPlayMode(); unknown states do nothing.
 */
class HomeKeyListener2 implements HomeWatcher.OnHomeKeyListener {
	final PlayerFragment2 fragment;

	HomeKeyListener2(PlayerFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onHomePressed() {
		if (fragment.playerView != null) {
			switch (fragment.settings.getBackPlayMode()) {
			case 1:
				fragment.playerView.setBackgroundMode(false);
				break;
			case 2:
				fragment.playerView.setBackgroundMode(true);
				break;
			case 3:
				// Hand playback over to the small window started by the service
				fragment.playerView.showProgress();
				fragment.playerView.setSmallTvPlay(true);
				fragment.playerView.setIsReleaseOnSurfaceDestroyed(true);
				// Cleared before finish so that onDestroy skips release on the view handed to
				// the small window.
				fragment.playerView = null;
				fragment.playerContainer.removeAllViews();
				fragment.getActivity().finish();
				// The playlist travels to the service in the intent, so the small window can
				// continue with it.
				Intent intent = new Intent("launch_smallTV");
				intent.setClass(fragment.getActivity(), SimpleMediaPlaybackService.class);
				intent.putExtra("extra_name_playlistinfo", fragment.playlist);
				fragment.getActivity().startService(intent);
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onHomeLongPressed() {
		fragment.log.d("onHomeLongPressed");
	}
}
