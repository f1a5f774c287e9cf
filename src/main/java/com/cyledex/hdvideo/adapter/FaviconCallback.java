/*
 * Takes the result of an asynchronous favicon load and puts the bitmap into its row's image view,
 * but only if it is not null and the view is still tagged with this callback.
 */
package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

/**
 * Each instance serves one request for one view.
 */
class FaviconCallback implements AsyncImageLoader.LoadCallback {
    final HistoryFavoriteAdapter owner;
    private final ImageView imageView;

    FaviconCallback(HistoryFavoriteAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
        // The view remembers its latest request so a recycled row ignores older results.
        imageView.setTag(this);
    }


    @Override
    public void onLoaded(Bitmap bitmap, String s) {
        if(null != bitmap && imageView.getTag() == this){
            imageView.setImageBitmap(bitmap);
        }
    }

}
