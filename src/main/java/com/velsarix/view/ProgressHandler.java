package com.velsarix.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the view's looper. MSG_HIDE hides the controls; MSG_PROGRESS refreshes them and
 * reschedules itself.
 */
class ProgressHandler extends Handler
{
    final SimplePlayerView view;
    
    ProgressHandler(final SimplePlayerView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case SimplePlayerView.MSG_HIDE: {
                this.view.resetPendingState();
                break;
            }
            case SimplePlayerView.MSG_PROGRESS: {
                final int position = this.view.applyPendingSettings();
                // schedule the next update at the next full second of playback
                if (!this.view.seeking && this.view.controlsShown && this.view.player != null && this.view.player.isPlaying()) {
                    // At position 12345 the delay is 655 ms, landing on 13000. The loop ends when
                    // seeking, hidden or paused; showControls restarts it.
                    this.sendMessageDelayed(this.obtainMessage(SimplePlayerView.MSG_PROGRESS), 1000 - position % 1000);
                    break;
                }
                break;
            }
        }
    }
}
