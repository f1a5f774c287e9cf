package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.MediaFile;

/**
 * <移动选中文件任务>
 */
class MoveSelectedFilesTask implements Runnable {
	
	/**
	 * <构造方法> 
	 */
	MoveSelectedFilesTask(MediasBoxFragment owner, MediaFile file, ProgressDialog progress) {
		this.owner = owner;
		this.file = file;
		this.progress = progress;
	}
	
	final MediasBoxFragment owner;
	
	private final MediaFile file;
	
	private final ProgressDialog progress;
	
	@Override
	public void run() {
		// Runs on the locator's executor and moves every selected entry into file in list order.
		// Entries whose isMovable is false are skipped without any message.
		MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance().getService(
				"MEDIA_STORAGE_SERVICE");
		for (int i = 0; i < owner.selectedFiles.size(); i++) {
			MediaFile src = owner.selectedFiles.get(i);
			if (src.isMovable()) {
				mediaStorageService.moveMedia(src, file);
			}
		}
		// The notifier is posted rather than run here because it dismisses the dialog and changes
		// fragment state.
		ServiceLocator.getInstance().post(new MoveDoneNotifier(this, progress));
	}
}
