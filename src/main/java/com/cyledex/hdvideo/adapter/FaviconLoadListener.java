package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyledex.hdvideo.camera.AsyncImageLoader;

/**
 * Applies a loaded favicon to the ImageView captured at bind time. A null bitmap leaves the
 * placeholder. The view remembers its latest request so a recycled tile ignores older results.
 */
class FaviconLoadListener implements AsyncImageLoader.LoadCallback {
    final FaviconGridAdapter adapter;
    private final ImageView imageView;

    FaviconLoadListener(FaviconGridAdapter adapter,ImageView imageView) {
        this.adapter=adapter;
        this.imageView=imageView;
        imageView.setTag(this);
    }

    @Override
    public void onLoaded(Bitmap bmp, String key) {
        if(null!=bmp && imageView.getTag()==this)
            imageView.setImageBitmap(bmp);
    }
}
