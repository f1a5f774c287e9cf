/*
 * Decides when the comment dialog may appear, using two stored flags. showCommentDialogIfNeeded
 * posts a ShowCommentDialogTask for 30 seconds later and sets the hide flag at once.
 * scheduleHomeCheck finds the launcher package and one second later runs HomeCheckTask, which
 * clears the hide flag if the launcher is in front. Both methods return early once the commented
 * flag is true.
 */
package com.cyledex.hdvideo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.activity.MainAct;

import java.lang.ref.WeakReference;

public class GotoCommentHelper {
	/**
	 * Weak, so a pending task does not hold the activity; ShowCommentDialogTask checks the result
	 * for null.
	 */
	WeakReference<MainAct> activityRef;
	private final int timeoutMillis = 30000;

	public GotoCommentHelper(MainAct activity) {
		activityRef = new WeakReference<MainAct>(activity);
	}

	public void scheduleHomeCheck() {
		PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");
		if (pref.getBoolean(PreferenceKeys.IsCommentedKey)) {
			return;
		}
		final ActivityManager am = (ActivityManager) activityRef.get()
				.getSystemService(Context.ACTIVITY_SERVICE);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Resolves the package that handles the HOME intent (the default launcher), which
		// HomeCheckTask compares against the top task.
		String base = activityRef
				.get()
				.getPackageManager()
				.resolveActivity(intent,
						PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;

		final String targetPackage = base;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.postDelayed(new HomeCheckTask(am, targetPackage), 1000L);
	}
	
	public void showCommentDialogIfNeeded() {
		PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");
		if (pref.getBoolean(PreferenceKeys.IsCommentedKey)
				|| pref.getBoolean(PreferenceKeys.HideGotoCommentDlgKey)) {
			return;
		}

		ServiceLocator.getInstance().postDelayed(new ShowCommentDialogTask(this), 30000L);
		
		// Set before the delayed task runs, so a second call within those 30 seconds posts no
		// second dialog.
		pref.putBoolean(PreferenceKeys.HideGotoCommentDlgKey, true);
	}

}
