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
        AsyncImageLoader.pendingUrls.remove(url);
        java.util.List<AsyncImageLoader.LoadCallback> waiting = AsyncImageLoader.waitingCallbacks.remove(url);
        if (waiting != null) {
            for (AsyncImageLoader.LoadCallback other : waiting) {
                other.onLoaded(bitmap, url);
            }
        }
    }
}
