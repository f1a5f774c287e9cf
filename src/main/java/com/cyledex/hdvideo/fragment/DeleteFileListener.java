/*
 * Confirm handler for deleting one file. It shows a progress dialog labelled with the delete
 * string plus an ellipsis, then hands a DeleteFileTask to the service locator's executor.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <为删除文件提供 监听器>
 */
class DeleteFileListener implements DialogInterface.OnClickListener {
	
	/**
	 * <构造方法> 
	 */
	DeleteFileListener(MediasBoxFragment owner, MediaFile file) {
		this.owner = owner;
		this.file = file;
	}
	
	final MediasBoxFragment owner;
	
	private final MediaFile file;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ProgressDialog progress = new ProgressDialog(owner.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		progress.setMessage(owner.getActivity().getString(R.string.delete) + "...");
		// A touch outside does not close the dialog; DeleteFileDoneNotifier dismisses it once the
		// task ends.
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		
		ServiceLocator.getInstance().getExecutor().execute(new DeleteFileTask(this, file, progress));
	}
	
}
