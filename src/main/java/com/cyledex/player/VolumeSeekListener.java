/*
 * Sets the music stream volume from the fragment's volume bar and keeps the controller up during a
 * drag. While dragging, the controller is shown with 3600000 rather than the default, and
 * progress-handler message 2 is withdrawn. On release the default controller call returns, and
 * message 2 is sent again.
 */
package com.cyledex.player;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    VolumeSeekListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    final PlayerFragment fragment;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.player.showControllerDefault();
        fragment.player.getProgressHandler().sendEmptyMessage(2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.player.showController(3600000);
        fragment.player.getProgressHandler().removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write the stream; setProgress calls from syncVolumeBar and adjustVolume
        // skip this branch.
        if (fromUser) {
            fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            fragment.volume = progress;
        }
    }
}
