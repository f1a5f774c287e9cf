/*
 * Requests a rewind from the owner's player view, then re-initialises the view's controls.
 */
package com.cyledex.player;

import android.view.View;

class RewindClickListener2 implements View.OnClickListener {
    final PlayerFragment2 owner;

    RewindClickListener2(PlayerFragment2 fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {
        this.owner.playerView.rewind(5000L);
        this.owner.playerView.initView();
    }
}
