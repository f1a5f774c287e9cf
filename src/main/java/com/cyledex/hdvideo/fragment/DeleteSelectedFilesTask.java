/*
 * Deletes, in list order, each entry of the owning fragment's selectedFiles whose isDeletable is
 * true, and skips the rest without notice. It then posts a DeleteSelectedDoneNotifier to reload
 * the list and close the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <删除选中文件任务>
 */
class DeleteSelectedFilesTask implements Runnable {
	
	DeleteSelectedFilesTask(MediasBoxFragment owner, ProgressDialog progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	/**
	 * Read by DeleteSelectedDoneNotifier as owner.owner.
	 */
	final MediasBoxFragment owner;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance().getService(
				"MEDIA_STORAGE_SERVICE");
		for (int i = 0; i < owner.selectedFiles.size(); i++) {
			MediaFile file = owner.selectedFiles.get(i);
			if (file.isDeletable()) {
				mediaStorageService.deleteMedia(file);
			}
		}
		
		ServiceLocator.getInstance().post(new DeleteSelectedDoneNotifier(this, progress));
	}
	
}
