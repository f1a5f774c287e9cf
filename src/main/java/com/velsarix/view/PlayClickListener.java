/*
 * Forwards clicks on the player's play button to togglePlayPause, which switches playback and then
 * refreshes the button icon.
 */
package com.velsarix.view;

import android.view.View;

class PlayClickListener implements View.OnClickListener
{
    final SimplePlayerView view;
    
    PlayClickListener(final SimplePlayerView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onClick(final View view) {
        this.view.togglePlayPause();
    }
}
