package com.cyledex.hdvideo.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.cyledex.hdvideo.data.AppConfig;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Static helpers for urls, screen sizes, bitmaps and the download button's animations.
 */
public class UrlUtils {

    /** The url's host without a leading "www."; the url itself when it has no host. */
    public static String getHost(String url) throws URISyntaxException {
        String host = new URI(url).getHost();
        if (host != null) {
            return host.startsWith("www.") ? host.substring(4) : host;
        }
        return url;
    }

    public static String extractDomain(String url) throws URISyntaxException {
        return getHost(url);
    }

    public static String extractHost(String url) throws URISyntaxException {
        return getHost(url);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Callers compare it with AppConfig.MIN_FREE_SPACE to choose the wide (landscape) layout, so it
     * is the screen width.
     */
    public static int getFreeStorage(Context context) {
        return getScreenWidth(context);
    }

    /** 1 for the wide (landscape) layout, 2 otherwise. */
    public static int getScreenSize(Activity activity) {
        return getScreenWidth(activity) > AppConfig.LAND_WIDTH_THRESHOLD ? 1 : 2;
    }

    /** The number of local videos picked for downloading. */
    public static int getCount(Context context) {
        return AppConfig.downloadList.size();
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** A sideways shake of counts cycles, for the download button. */
    public static Animation createAnimation(View view, int counts) {
        Animation shake = new TranslateAnimation(0, UrlUtils.dipToPx(view.getContext(), 4), 0, 0);
        shake.setInterpolator(new CycleInterpolator(counts));
        shake.setDuration(1000);
        return shake;
    }
}
