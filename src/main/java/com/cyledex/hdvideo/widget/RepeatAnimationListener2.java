/*
 * Loops the download button's animation: each time it ends, it is reset and started again on the
 * same button, with no stop condition here.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

class RepeatAnimationListener2 implements Animation.AnimationListener {
    private final Animation animation;
	final DownloadIconAnimationRunnable runner;

    RepeatAnimationListener2(DownloadIconAnimationRunnable run, Animation anim) {
        super();
        this.runner = run;
        this.animation = anim;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // reset clears the finished state so that startAnimation replays from the beginning.
        animation.reset();
        runner.owner.downloadButton.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
