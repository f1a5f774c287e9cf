/*
 * Handles the previous button: playback restarts only when previousItem returns an item, and the
 * controller is shown again in either case.
 */
package com.cyledex.player;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

    PrevClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.playlist.previousItem() != null) {
            fragment.startPlayback();
        }
        fragment.player.showControllerDefault();
    }
}
