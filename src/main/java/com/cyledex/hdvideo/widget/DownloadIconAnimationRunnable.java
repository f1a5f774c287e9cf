/*
 * Re-enables the owner's download button, swaps in its download image and starts a bounce
 * animation. RepeatAnimationListener2 restarts that animation each time it ends, so the button
 * keeps bouncing.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.UrlUtils;

class DownloadIconAnimationRunnable implements Runnable {
	final BrowserWidget owner;
	
	DownloadIconAnimationRunnable(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public void run() {
        final Animation animation = UrlUtils.createBounceAnimation(owner.downloadButton,5);
        
        owner.downloadButton.setEnabled(true);
        owner.downloadButton.setImageResource(R.drawable.wm_btn_download_selector);
        owner.downloadButton.startAnimation(animation);
        owner.downloadButton.setAnimation(animation);
        // The listener is attached right after the start call, before the animation has run a
        // frame, so it still receives the end event.
        animation.setAnimationListener(new RepeatAnimationListener2(this,animation));
    }
}
