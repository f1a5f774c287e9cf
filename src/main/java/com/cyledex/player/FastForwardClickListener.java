/*
 * Handles the fast-forward button: the fragment's player seeks forward, then the controller is
 * shown again through showControllerDefault.
 */
package com.cyledex.player;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {

    FastForwardClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.player.seekForward();
        fragment.player.showControllerDefault();
    }
}
