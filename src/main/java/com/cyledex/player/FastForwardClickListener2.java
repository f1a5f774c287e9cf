/*
 * Handles fast-forward for PlayerFragment2: passes 5000 to the player view's fastForward and then
 * calls initView on it. It reads playerView when the click happens.
 */
package com.cyledex.player;

import android.view.View;

class FastForwardClickListener2 implements View.OnClickListener {

    FastForwardClickListener2(PlayerFragment2 playerFragment) {
        this.owner = playerFragment;
    }

    final PlayerFragment2 owner;

    @Override
    public void onClick(View v) {
        owner.playerView.fastForward(5000L);
        owner.playerView.initView();
    }
}
