/*
 * Posted by DeleteSelectedFilesTask once the bulk delete ends. It reloads loader 100 on the
 * MediasBoxFragment, leaves edit mode there and in the EditModeListener parent, then dismisses the
 * progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

/**
 * <任务完成后的通知事件>
 */
class DeleteSelectedDoneNotifier implements Runnable {
	
	/**
	 * <构造方法> 
	 */
	DeleteSelectedDoneNotifier(DeleteSelectedFilesTask owner, ProgressDialog progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	final DeleteSelectedFilesTask owner;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		owner.owner.getLoaderManager().restartLoader(100, null, owner.owner);
		
		owner.owner.setEditMode(false);
		
		// 删除完成后需要刷新界面
		((EditModeListener) owner.owner.getParentFragment()).setEditMode(false);
		
		progress.dismiss();
	}
}
