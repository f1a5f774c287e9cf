/*
 * Copies the owning fragment's selected entries into the destination folder through the media
 * storage service. It then posts a CopyDoneNotifier through the service locator, which reloads the
 * list and closes the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <复制选中文件任务>
 */
class CopySelectedFilesTask implements Runnable {
	
	/**
	 * <构造方法>
	 */
	CopySelectedFilesTask(MediasBoxFragment owner, MediaFile file, ProgressDialog progress) {
		this.owner = owner;
		this.file = file;
		this.progress = progress;
	}
	
	/**
	 * Package-visible so that CopyDoneNotifier can reach the fragment as owner.owner.
	 */
	final MediasBoxFragment owner;
	
	private final MediaFile file;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance().getService("MEDIA_STORAGE_SERVICE");
		// Each selected entry is copied into file in list order; entries whose isCopyable is false
		// are skipped silently.
		for (int i = 0; i < owner.selectedFiles.size(); i++) {
			MediaFile src = owner.selectedFiles.get(i);
			if (src.isCopyable()) {
				mediaStorageService.copyMedia(src, file);
			}
		}
		
		// This is posted even when no entry was copyable, so the dialog still closes; an exception
		// from copyMedia ends run before this line is reached.
		ServiceLocator.getInstance().post(new CopyDoneNotifier(this, progress));
	}
}
