/*
 * Runs once a copy finishes. It reloads loader 100 on the MediasBoxFragment reached through
 * owner.owner, leaves edit mode there and in its parent fragment, which must implement
 * EditModeListener, and closes the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

/**
 * <任务完成后通知事件>
 */
class CopyDoneNotifier implements Runnable {
	
	/**
	 * <构造方法>
	 */
	CopyDoneNotifier(CopySelectedFilesTask owner, ProgressDialog progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	final CopySelectedFilesTask owner;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		owner.owner.getLoaderManager().restartLoader(100, null, owner.owner);
		
		owner.owner.setEditMode(false);
		
		progress.dismiss();
		
		((EditModeListener) owner.owner.getParentFragment()).setEditMode(false);
	}
}
