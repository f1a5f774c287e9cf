package com.cyledex.hdvideo.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyledex.hdvideo.config.AppConstants;

/**
 * Opens this app's page in the store, where the user can rate and comment on it.
 */
public class CommentNavigator {

    public static void openCommentPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConstants.MARKET_DETAILS_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the web page of the store opens in a browser instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConstants.PLAY_STORE_DETAILS_URL + packageName)));
        }
    }
}
