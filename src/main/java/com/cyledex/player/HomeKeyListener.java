/*
 * Reacts to the home key while the fragment watches for it. Depending on the back-play mode, it
 * puts the player into background play with either flag value, or it hands playback to the
 * service's small TV window and closes the activity. Long presses are only logged.
 */
package com.cyledex.player;

import android.content.Intent;

import com.velsarix.androidservice.LegacyMediaPlaybackService;
import com.cyledex.player.monitor.HomeWatcher;

/**
 * Acts on the home key according to playerSettings.getBackPlayMode(). Any state other than 1 to 3 does
 * nothing.
 */
class HomeKeyListener implements HomeWatcher.OnHomeKeyListener {


    HomeKeyListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onHomePressed() {
        // The player stays null until the playback service connects, so an early home press does
        // nothing.
        if (fragment.player == null) {
            return;
        }

        switch (fragment.playerSettings.getBackPlayMode()) {
            case 1: {
                fragment.player.initBackgroundPlay(false);
                break;
            }
            case 2: {
                fragment.player.initBackgroundPlay(true);
                break;
            }
            case 3: {
                // hand playback over to the small TV window
                fragment.player.syncPlaybackPosition();
                // This is set before finish so that the fragment's onDestroy sees small TV play
                // and leaves both the playback and the service playlist running.
                fragment.player.setSmallTvPlay(true);
                fragment.playerLayout.removeAllViews();
                fragment.getActivity().finish();
                Intent smallTVIntent = new Intent("launch_smallTV");
                smallTVIntent.setClass(fragment.getActivity(), LegacyMediaPlaybackService.class);
                smallTVIntent.putExtra("extra_name_playlistinfo", fragment.playlist);
                fragment.getActivity().startService(smallTVIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHomeLongPressed() {
        fragment.log.d("onHomeLongPressed");
    }
}
