/*
 * Steps back in the owner's playlist; if previousItem returns an item, releases the player and
 * calls playCurrent, then always re-initialises the player view.
 */
package com.cyledex.player;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final PlayerFragment2 owner;

    PreviousClickListener(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        if (this.owner.playlist.previousItem() != null) {
            this.owner.playerView.release();
            this.owner.playCurrent();
        }
        this.owner.playerView.initView();
    }
}
