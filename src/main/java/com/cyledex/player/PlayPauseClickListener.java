/*
 * Toggles play and pause on the owner fragment's player view each time its button is tapped.
 */
package com.cyledex.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PlayerFragment2 owner;

    PlayPauseClickListener(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        // Every tap also shows the controls again.
        this.owner.playerView.togglePlayPause();
        this.owner.playerView.initView();
    }
}
