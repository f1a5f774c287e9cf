/*
 * Shows an asynchronously loaded bitmap in the given icon view and forces the view's layout size
 * to 32 by 32.
 */
package com.cyledex.hdvideo.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

class BitmapIconCallback implements AsyncImageLoader.LoadCallback {
	final BrowserWidget owner;
	private final ImageView imageView;

    BitmapIconCallback(BrowserWidget widget, ImageView iconImage) {
        super();
        this.owner = widget;
        this.imageView = iconImage;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        // A null bitmap, for example from a failed load, leaves the view's current image and size
        // untouched.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // These are raw pixels, not density-independent units.
            params.height = 32;
            params.width = 32;
            imageView.setLayoutParams(params);
        }
    }
}
