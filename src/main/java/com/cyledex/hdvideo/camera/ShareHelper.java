package com.cyledex.hdvideo.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a line of text through the system chooser.
 */
public class ShareHelper {

	public static void shareContent(String content, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
