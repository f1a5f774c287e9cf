/*
 * Adds the GotoCommentDlg to the helper's activity if that activity is still alive and no fragment
 * tagged "GoToComment" exists yet. The dialog cannot be dismissed by cancelling.
 */
package com.cyledex.hdvideo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.fragment.GotoCommentDlg;

class ShowCommentDialogTask implements Runnable {

	private final GotoCommentHelper helper;

	ShowCommentDialogTask(GotoCommentHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		MainAct activity = helper.activityRef.get();
		if ((activity == null) || activity.isActivityDestroyed())
			return;
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment fragmentRef = fm.findFragmentByTag("GoToComment");
		// The tag lookup stops a repeat run from stacking a second dialog.
		if (fragmentRef == null) {
			GotoCommentDlg dlg = new GotoCommentDlg();
			dlg.setCancelable(false);
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(dlg, "GoToComment");

			// This runs 30 seconds late, possibly after the activity saved its state; this commit
			// does not throw then, but the dialog may be lost on restore.
			transaction.commitAllowingStateLoss();
		}
	}
}
