package com.cyledex.hdvideo.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;

/**
 * Bitmaps by address: the memory map first, then the disk cache folder, then a download that is
 * saved to the folder when asked and the disk cache is on.
 */
public class BitmapCache {
    private final Map<String, SoftReference<Bitmap>> memory;
    private boolean diskCacheEnabled;
    private String cacheDir;

    public BitmapCache(Map<String, SoftReference<Bitmap>> memory) {
        this.memory = memory;
    }

    public void setDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public Bitmap getBitmap(String url) {
        synchronized (memory) {
            SoftReference<Bitmap> ref = memory.get(url);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        File file = cacheFile(url);
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            remember(url, bitmap);
        }
        return bitmap;
    }

    /** Runs on a worker thread: null when the address gives no image. */
    public Bitmap downloadBitmap(String url, boolean saveToDisk) {
        Bitmap bitmap = getBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] data = bytes.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                remember(url, bitmap);
                File file = cacheFile(url);
                if (saveToDisk && diskCacheEnabled && file != null) {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void remember(String url, Bitmap bitmap) {
        synchronized (memory) {
            memory.put(url, new SoftReference<Bitmap>(bitmap));
        }
    }

    private File cacheFile(String url) {
        return cacheDir == null ? null : new File(cacheDir, "img_" + Integer.toHexString(url.hashCode()));
    }
}
