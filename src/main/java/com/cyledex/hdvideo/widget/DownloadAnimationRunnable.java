/*
 * Re-enables the owner's download button, swaps in the download selector image and starts an
 * animation built by UrlUtils.createAnimation. The attached RestartAnimationListener gets this
 * same Animation object and restarts it at each end, so it keeps looping.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.UrlUtils;

class DownloadAnimationRunnable implements Runnable {
    final MultiBrowserController owner;

    DownloadAnimationRunnable(MultiBrowserController multibrowsercontroller) {
        owner = multibrowsercontroller;
    }

    @Override
    public void run() {
        Animation animation = UrlUtils.createAnimation(owner.downloadButton, 5);
        owner.downloadButton.setEnabled(true);
        owner.downloadButton.setImageResource(R.drawable.wm_btn_download_selector);
        owner.downloadButton.startAnimation(animation);
        owner.downloadButton.setAnimation(animation);
        animation.setAnimationListener(new RestartAnimationListener(this, animation));
    }
}
