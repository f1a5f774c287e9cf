/*
 * Advances the owner's playlist; if nextItem returns an item, releases the player and calls
 * playCurrent, then always re-initialises the player view.
 */
package com.cyledex.player;

import android.view.View;

class NextClickListener2 implements View.OnClickListener {
    final PlayerFragment2 owner;

    NextClickListener2(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        if (this.owner.playlist.nextItem() != null) {
            this.owner.playerView.release();
            this.owner.playCurrent();
        }
        this.owner.playerView.initView();
    }
}
