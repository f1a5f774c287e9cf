/*
 * Handles the rewind button: the player seeks backward, then the controller is shown again with
 * its default call.
 */
package com.cyledex.player;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

    RewindClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.player.seekBackward();
        fragment.player.showControllerDefault();
    }
}
