/*
 * Posted by DeleteFileTask when one file is deleted. It walks task, then listener, to the
 * MediasBoxFragment, reloads loader 100, and leaves edit mode there and in the EditModeListener
 * parent before closing the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

/**
 * <删除任务完成后通知界面>
 */
class DeleteFileDoneNotifier implements Runnable {
	
	/**
	 * <构造方法> 
	 */
	DeleteFileDoneNotifier(DeleteFileTask owner, ProgressDialog progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	final DeleteFileTask owner;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		owner.owner.owner.getLoaderManager().restartLoader(100, null, owner.owner.owner);
		
		owner.owner.owner.setEditMode(false);
		
		// 删除完成后需要刷新界面
		((EditModeListener) owner.owner.owner.getParentFragment()).setEditMode(false);
		
		progress.dismiss();
	}
}
