/*
 * Sets a loaded favicon on a suggestion row's icon, but ignores results from requests the row has
 * since replaced. The view's tag records which callback holds the latest request.
 */
package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

class SuggestionFaviconCallback implements AsyncImageLoader.LoadCallback {

    private final ImageView imageView;

    final SuggestionAdapter adapter;

    SuggestionFaviconCallback(SuggestionAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        // The view remembers its latest request so a recycled row ignores older results.
        imageView.setTag(this);
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        // Example: a row bound to A and then reused for B has B's callback as its tag, so A's late
        // bitmap fails the identity check. A null bitmap is always ignored.
        if (bitmap != null && imageView.getTag() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
