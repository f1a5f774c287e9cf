package com.cyledex.player;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final PlayerFragment2 owner;

    ReplayClickListener(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        // Every replay tap also shows the controls again.
        this.owner.playerView.togglePlayPause();
        this.owner.playerView.initView();
    }
}
