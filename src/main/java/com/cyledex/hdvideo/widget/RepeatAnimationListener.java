/*
 * Keeps the download-button animation looping: when the animation ends, this listener resets that
 * same animation and starts it again on the owner's download button.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

class RepeatAnimationListener implements Animation.AnimationListener {
    final DownloadButtonAnimRunnable runnable;
    private final Animation animation;

    RepeatAnimationListener(final DownloadButtonAnimRunnable runnable,
                                   final Animation operatingAnim) {
        this.runnable = runnable;
        this.animation = operatingAnim;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // reset rewinds the animation so the restart plays from the beginning.
        this.animation.reset();
        runnable.owner.downloadButton.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
