/*
 * Opens a video URL in whichever app handles a video ACTION_VIEW intent.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VideoLauncher {

    public static void openVideo(Context context, String url) {
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        if (url.startsWith("/")) {
            newIntent.setDataAndType(Uri.parse("file://" + url), "video/*");
        } else {
            newIntent.setDataAndType(Uri.parse(url), "video/*");
        }
        context.startActivity(newIntent);
    }
}
