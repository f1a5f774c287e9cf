/*
 * Links the volume seek bar to the music stream: user drags write the progress straight to
 * AudioManager and to fragment.volume, with no flags. During a drag the player's controls stay up
 * and message 2 is removed from the progress handler. On release initView runs and message 2 is
 * sent again.
 */
package com.cyledex.player;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	final PlayerFragment2 fragment;

	VolumeSeekListener2(PlayerFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Changes made with setProgress from code arrive with fromUser false and are ignored.
		if(fromUser){

			fragment.audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC,
					progress, 0);
			fragment.volume = progress;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		fragment.playerView.showControls(3600000);
		fragment.playerView.getProgressHandler().removeMessages(2);

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.playerView.initView();
		fragment.playerView.getProgressHandler().sendEmptyMessage(2);

	}

}
