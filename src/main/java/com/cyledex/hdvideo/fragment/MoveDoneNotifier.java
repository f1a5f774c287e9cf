package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

/**
 * <复制/移动完成后通知事件>
 */
class MoveDoneNotifier implements Runnable {
	
	/**
	 * <构造方法> 
	 */
	MoveDoneNotifier(MoveSelectedFilesTask owner, ProgressDialog progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	final MoveSelectedFilesTask owner;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		// Reloads loader 100 so the moved files leave the list. The parent must implement
		// EditModeListener.
		owner.owner.getLoaderManager().restartLoader(100, null, owner.owner);
		
		progress.dismiss();
		
		owner.owner.setEditMode(false);
		
		((EditModeListener) owner.owner.getParentFragment()).setEditMode(false);
	}
}
