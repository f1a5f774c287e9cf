/*
 * Receives the result of an asynchronous image load and sets the bitmap on the icon view given at
 * construction. A null bitmap leaves the view's current image, such as the placeholder, in place.
 */
package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

class FavoriteFaviconCallback implements AsyncImageLoader.LoadCallback{
    private final ImageView iconView;
    final FavoriteListAdapter adapter;
    FavoriteFaviconCallback(FavoriteListAdapter adapter, ImageView iconView)
    {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
    }
}
