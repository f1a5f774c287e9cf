package com.cyledex.hdvideo.camera;

import android.graphics.Bitmap;

class BitmapDeliverRunnable implements Runnable {
    final BitmapLoadRunnable loadRunnable;
    private final AsyncImageLoader.LoadCallback callback;
    private final Bitmap bitmap;
    private final String url;

    BitmapDeliverRunnable(BitmapLoadRunnable loadRunnable,
                          AsyncImageLoader.LoadCallback callback, Bitmap bitmap, String url) {
        this.loadRunnable = loadRunnable;
        this.callback = callback;
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onLoaded(bitmap, url);
        }
        for (AsyncImageLoader.LoadCallback waiting : AsyncImageLoader.pendingUrls.remove(url)) {
            if (waiting != null) {
                waiting.onLoaded(bitmap, url);
            }
        }
    }
}
