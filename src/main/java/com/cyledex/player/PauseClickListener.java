/*
 * Handles the pause button: toggles the player between paused and playing, then shows the
 * controller again with its default call.
 */
package com.cyledex.player;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

    PauseClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.player.togglePause();// 调用playerview暂停方法
        fragment.player.showControllerDefault();
    }
}
