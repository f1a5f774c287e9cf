/*
 * Image-loading callbacks for the visitor-photo pager that react to nothing: start, completion and
 * each failure type return without touching the view.
 */
package com.cyledex.hdvideo.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadFailListener extends SimpleImageLoadingListener {
    final BlockedVisitorActivity.ImagePagerAdapter adapter;

    ImageLoadFailListener(BlockedVisitorActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, final View view, FailReason failReason) {
        // The switch has only a default branch, so every FailReason type leads to the same silent
        // return and nothing is retried.
        switch (failReason.getType()) {
            default:
                return;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
