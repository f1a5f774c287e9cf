/*
 * Finishes the player setup once the bound playback service arrives. It takes the service's player
 * view and playlist into the fragment, attaches the view full size to the player layout, wires in
 * the callback and the controller widgets, and then starts playback. On disconnection it only
 * drops the service reference.
 */
package com.cyledex.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.RelativeLayout;

import com.velsarix.androidservice.LegacyMediaPlaybackService;

class PlayerServiceConnection implements ServiceConnection {

    PlayerServiceConnection(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.log.d("onServiceConnected ");
        fragment.playerService = ((LegacyMediaPlaybackService.PlaybackBinder) service).getService();
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        fragment.player = fragment.playerService.getPlaybackHelper();
        fragment.playerLayout.addView(fragment.player, lps);
        fragment.player.setPlayerViewCallback(fragment.playerCallback);
        fragment.player.bindControls(fragment.progressBar, fragment.currentTimeText, fragment.durationText, fragment.pauseButton);
        fragment.playlist = fragment.playerService.getPlaylistInfo();
        fragment.updateCycleIcon();
        // A from-memory launch plays the playlist's current item as it is. Otherwise the playlist
        // is rewound, and playback starts only when rewind returns true; a null playlist starts
        // nothing.
        if (fragment.playedFromMemory) {
            fragment.startPlayback();
        } else {
            if (fragment.playlist != null) {
                boolean result = fragment.playlist.rewind();
                if (result) {
                    fragment.startPlayback();
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.log.d("onServiceConnected ");
        fragment.playerService = null;
    }
}
