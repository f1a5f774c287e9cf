package com.velsarix.view;

import android.content.res.Configuration;

import com.cyledex.player.core.MediaPlayerController;

/**
 * Installed by SimplePlayerView.setPlayerCallback. It updates the view, then passes every event on
 * to playerCallback.
 */
class PlayerEventForwarder implements MediaPlayerController.PlayerCallback
{
    final SimplePlayerView view;
    
    PlayerEventForwarder(final SimplePlayerView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onPrepared() {
        // Only onInfo checks playerCallback for null; the other events require it to be set.
        this.view.playerCallback.onPrepared();
    }
    
    @Override
    public void onPlayingChanged(final boolean playing) {
        // On start the controls show and the progress loop starts before the outer callback runs.
        if (playing) {
            this.view.initView();
        }
        this.view.playerCallback.onPlayingChanged(playing);
    }

    @Override
    public void onPlaybackCompleted() {
        this.view.playerCallback.onPlaybackCompleted();
    }
    
    @Override
    public void onError(final int what, final String extra) {
        this.view.playerCallback.onError(what, extra);
    }
    
    @Override
    public boolean onConfigurationChanged(final Configuration configuration) {
        return this.view.playerCallback.onConfigurationChanged(configuration);
    }
    
    @Override
    public void onBufferingUpdate(final int percent) {
        if (this.view.seekBar != null) {
            // Buffer percent 0 to 100 is scaled to the seek bar's 0 to 1000 range; 50 becomes 500.
            this.view.seekBar.setSecondaryProgress(percent * 10);
        }
        this.view.playerCallback.onBufferingUpdate(percent);
    }
    
    @Override
    public void onInfo(final int what, final String extra) {
        // Code 103 (buffering started) reports playback held, 102 and 110 (buffering ended,
        // rendering started) playback going on, and 106 clears locked so seek input is accepted
        // again. The event is forwarded afterwards in every case.
        switch (what) {
            case 102:
            case 110: {
                if (this.view.playerCallback != null) {
                    this.view.playerCallback.onPlayingChanged(true);
                }
                break;
            }
            case 103: {
                if (this.view.playerCallback != null) {
                    this.view.playerCallback.onPlayingChanged(false);
                }
                break;
            }
            case 106: {
                this.view.locked = false;
                break;
            }
        }
        if (this.view.playerCallback != null) {
            this.view.playerCallback.onInfo(what, extra);
        }
    }
}
