package com.cyledex.hdvideo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cyledex.hdvideo.adapter.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FaviconTask extends AsyncTask<String, Integer, Bitmap> {
    Bitmap defaultBitmap;
    ImageView imageView;
    DownloadInfo listener;
    Context context;

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap o) {
        showBitmap(o);
    }

    public FaviconTask(ImageView iv, DownloadInfo listener) {
        imageView = iv;
        this.listener = listener;
        this.context = iv.getContext();
    }

    public FaviconTask(Context context, ImageView iv, DownloadInfo listener,
                       Bitmap defaultBitmap) {
        super();
        imageView = iv;
        this.listener = listener;
        this.context = context;
        this.defaultBitmap = defaultBitmap;
    }

    protected Bitmap loadBitmap(String... urls) {
        String url = urls[0];
        Bitmap bitmap = null;
        String fileName = String.valueOf(url.hashCode());
        File f = new File(context.getCacheDir(), fileName + ".png");

        // Is the bitmap in our cache?
        if (!f.exists()) {

            // Download the bitmap
            try {
                InputStream is = (InputStream) new URL(url).openStream();
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }

                // Save bitmap to cache for later
                if (bitmap != null) {
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }

        } else {
            bitmap = BitmapFactory.decodeFile(f.getPath());
        }

        if (bitmap == null) {
            try {
                InputStream is = (InputStream) new URL(
                        "https://www.google.com/s2/favicons?domain_url=" + url).openStream();
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }

                // Save bitmap to cache for later
                if (bitmap != null) {
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
        }
        if (bitmap == null) {
            bitmap = defaultBitmap;
        }

        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        listener.setThumbnail(bitmap);
    }

    public static String extractDomain(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        if (domain != null) {
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        } else {
            return url;
        }
    }
}
