/*
 * Keeps the download button's animation looping: when it ends, the captured Animation is reset and
 * started again on owner.owner.downloadButton. It uses the captured instance, not the callback
 * argument, and it ignores repeat and start events.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

class RestartAnimationListener implements android.view.animation.Animation.AnimationListener {
    private final Animation animation;
    final DownloadAnimationRunnable owner;

    RestartAnimationListener(DownloadAnimationRunnable downloadanimationrunnable,
                             Animation animation1) {
        owner = downloadanimationrunnable;
        animation = animation1;
    }

    @Override
    public void onAnimationEnd(Animation animation1) {
        animation.reset();
        owner.owner.downloadButton.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation1) {
    }

    @Override
    public void onAnimationStart(Animation animation1) {
    }
}
