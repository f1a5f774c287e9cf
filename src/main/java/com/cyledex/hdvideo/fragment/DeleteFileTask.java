/*
 * Deletes one media file through the media storage service. It then posts a DeleteFileDoneNotifier
 * through the service locator to reload the list and close the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <删除文件任务>
 */
class DeleteFileTask implements Runnable {
	
	/**
	 * <构造方法>
	 */
	DeleteFileTask(DeleteFileListener owner, MediaFile file, ProgressDialog progress) {
		this.owner = owner;
		this.file = file;
		this.progress = progress;
	}
	
	/**
	 * Package-visible so that DeleteFileDoneNotifier can reach the fragment as owner.owner.owner.
	 */
	final DeleteFileListener owner;
	
	private final MediaFile file;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance().getService(
				"MEDIA_STORAGE_SERVICE");
		mediaStorageService.deleteMedia(file);
		
		ServiceLocator.getInstance().post(new DeleteFileDoneNotifier(this, progress));
	}
	
}
