/*
 * Drives seeking from the SimplePlayerView seek bar. While the view's locked flag is set, all
 * touch input is ignored; the player's info code 106 clears it. A drag stops the progress loop and
 * sets seeking, so the loop does not overwrite the thumb. Each user move seeks the player, and
 * release restarts the loop.
 */
package com.velsarix.view;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final SimplePlayerView view;
    
    ProgressSeekListener(final SimplePlayerView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        if (!this.view.locked) {
            // A one-hour hide timeout keeps the controls up for the whole drag.
            this.view.showControls(3600000);
            this.view.seeking = true;
            this.view.handler.removeMessages(SimplePlayerView.MSG_PROGRESS);
        }
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser && !this.view.locked) {
            // progress runs from 0 to 1000
            if (this.view.player == null) {
                return;
            }
            // The thumb is scaled to a time, so progress 250 on a 200000 ms video seeks to 50000
            // ms and shows 00:50.
            final long position = this.view.player.getDuration() * progress / 1000L;
            if (this.view.player != null) {
                this.view.player.seekTo((int)position);
            }
            if (this.view.currentTimeView != null) {
                this.view.currentTimeView.setText(this.view.formatTime(position));
            }
        }
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (!this.view.locked) {
            this.view.seeking = false;
            // Refreshing after seeking is cleared puts the bar and times back in step with the
            // player before the normal 3000 ms timeout and the loop resume.
            this.view.applyPendingSettings();
            this.view.showControls(3000);
            this.view.handler.sendEmptyMessage(SimplePlayerView.MSG_PROGRESS);
        }
    }
}
