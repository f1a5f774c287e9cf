/*
 * Handles the next button: playback restarts only when nextItem returns an item, so at the end of
 * the list the current video keeps playing. The controller is shown again in either case.
 */
package com.cyledex.player;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    NextClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.playlist.nextItem() != null) {
            fragment.startPlayback();
        }
        fragment.player.showControllerDefault();
    }
}
