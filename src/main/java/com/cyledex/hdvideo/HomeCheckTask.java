/*
 * Checks once whether the top running task belongs to the given launcher package. If it does,
 * clears the hide flag so that showCommentDialogIfNeeded may post the dialog again.
 */
package com.cyledex.hdvideo;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;

import java.util.List;

class HomeCheckTask implements Runnable {
	private final ActivityManager activityManager;
	private final String targetPackage;

	HomeCheckTask(ActivityManager activityManager, String targetPackage) {
		this.activityManager = activityManager;
		this.targetPackage = targetPackage;
	}

	public void run() {
		// Only the top task is requested; a null or differently sized list leaves the flag
		// unchanged.
		final List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		// The home screen is in front: allow the comment dialog again
		if ((tasks != null) && (tasks.size() == 1)
				&& tasks.get(0).topActivity.getPackageName().equals(targetPackage)) {
			PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
					.getService("PREFERENCE_SERVICE");
			pref.putBoolean(PreferenceKeys.HideGotoCommentDlgKey, false);
		}
	}
}
