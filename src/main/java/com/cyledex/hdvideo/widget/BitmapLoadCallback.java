/*
 * Receives a bitmap from the async image loader and shows it in the given image view, resized to
 * 32 by 32.
 */
package com.cyledex.hdvideo.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

class BitmapLoadCallback implements AsyncImageLoader.LoadCallback {
    final WebSearchView owner;
    private final ImageView imageView;

    BitmapLoadCallback(final WebSearchView maybeSearchView,
                              final ImageView imageView) {
        this.owner = maybeSearchView;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(final Bitmap result, final String url) {
        // A null result leaves the image view, its picture and its size untouched.
        if (null != result) {
            this.imageView.setImageBitmap(result);
            final ViewGroup.LayoutParams layoutParams = this.imageView
                    .getLayoutParams();
            // Layout params are in raw pixels, so 32 is not scaled by screen density;
            // setLayoutParams re-applies them so the view lays out again.
            layoutParams.height = 32;
            layoutParams.width = 32;
            this.imageView.setLayoutParams(layoutParams);
        }
    }
}
