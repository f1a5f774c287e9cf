/*
 * Enables the owner's download button, switches its image and starts an animation on it.
 * RepeatAnimationListener then restarts that animation each time it ends, so it loops.
 */
package com.cyledex.hdvideo.widget;

import android.view.animation.Animation;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.camera.UrlUtils;

class DownloadButtonAnimRunnable implements Runnable {
    final WebSearchView owner;

    DownloadButtonAnimRunnable(final WebSearchView webSearchView) {
        this.owner = webSearchView;
    }

    @Override
    public void run() {
        final Animation operatingAnim = UrlUtils.createAnimation(
                this.owner.downloadButton, 5);
        this.owner.downloadButton.setEnabled(true);
        this.owner.downloadButton
                .setImageResource(R.drawable.wm_btn_download_selector);
        this.owner.downloadButton.startAnimation(operatingAnim);
        this.owner.downloadButton.setAnimation(operatingAnim);
        // The listener acts only when the animation ends, so attaching it after the start still
        // catches the first end and keeps the loop going.
        operatingAnim.setAnimationListener(new RepeatAnimationListener(this,
                operatingAnim));
    }
}
