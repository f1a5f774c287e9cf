package com.cyledex.hdvideo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    private static ExecutorService threadPool;
    private static AsyncImageLoader instance;
    /**
     * The callbacks of later requests for an image that is still downloading, by its address;
     * they get the same result as the first request.
     */
    static HashMap<String, ArrayList<LoadCallback>> pendingUrls = new HashMap<>();
    private static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    static BitmapCache memoryCache = new BitmapCache(bitmapCache);
    Handler mainHandler = new Handler();

    public static AsyncImageLoader getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new AsyncImageLoader(context);
            return instance;
        }
    }

    public AsyncImageLoader(Context context) {
        ensureThreadPool();
        setCacheDir(context.getCacheDir().getAbsolutePath());
    }

    public void setCacheEnabled(boolean enabled) {
        memoryCache.setDiskCacheEnabled(enabled);
    }

    public void setCacheDir(String cachedir) {
        memoryCache.setCacheDir(cachedir);
    }

    public static void ensureThreadPool() {
        if (threadPool == null
                || threadPool.isShutdown()
                || threadPool.isTerminated()) {
            threadPool = Executors.newFixedThreadPool(3);
        }
    }

    public void loadBitmap(String imageUrl, LoadCallback callback) {
        loadBitmapOrDownload(imageUrl, true, callback);
    }

    public void loadBitmapOrDownload(String imageUrl, boolean saveToDisk, LoadCallback callback) {
        if (pendingUrls.containsKey(imageUrl)) {
            //该图片正在下载，不能重复下载
            Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
            pendingUrls.get(imageUrl).add(callback);
        } else {
            Bitmap cachedBitmap = memoryCache.getBitmap(imageUrl);
            if (cachedBitmap != null) {
                if (callback != null) {
                    callback.onLoaded(cachedBitmap, imageUrl);
                }
            } else {
                pendingUrls.put(imageUrl, new ArrayList<LoadCallback>());
                threadPool.submit(new BitmapLoadRunnable(this, imageUrl, saveToDisk, callback));
            }
        }
    }

    public void preload(String imageUrl) {
        loadBitmap(imageUrl, null);
    }

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String url);
    }

}
