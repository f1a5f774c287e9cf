package com.cyledex.hdvideo.camera;

import android.graphics.Bitmap;

class BitmapLoadRunnable implements Runnable {
    final AsyncImageLoader owner;
    private final String url;
    private final boolean useCache;
    private final AsyncImageLoader.LoadCallback callback;

    BitmapLoadRunnable(AsyncImageLoader owner, String url, boolean useCache,
                       AsyncImageLoader.LoadCallback callback) {
        this.owner = owner;
        this.url = url;
        this.useCache = useCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap result = AsyncImageLoader.memoryCache.downloadBitmap(url, useCache);
        owner.mainHandler.post(new BitmapDeliverRunnable(this, callback, result, url));
    }
}
