/*
 * Handles the confirm button of the new-folder dialog. It reads the typed name, asks the media
 * storage service to create that folder under the fragment's current directory, and on success
 * restarts loader 100 so the list shows it.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;

/**
 * <响应创建新的目录来按钮的点击事件>
 */
class CreateDirConfirmListener implements DialogInterface.OnClickListener {
	
	/**
	 * <构造方法> 提供按钮监听器
	 */
	CreateDirConfirmListener(CreateDirClickListener owner, CreateFolderDlg dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	final CreateDirClickListener owner;
	
	private final CreateFolderDlg dialog;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String dirName = this.dialog.getText().toString();
		
		MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance().getService(
				"MEDIA_STORAGE_SERVICE");
		try {
			mediaStorageService.createFolder(owner.fragment.getCurrentDir(), dirName);
			/*
			 * 目录创建成功，重新加载界面
			 */
			owner.fragment.getLoaderManager().restartLoader(100, null, owner.fragment);
		} catch (UnsupportedOperationException e) {
			// An UnsupportedOperationException from createFolder becomes a short toast with its
			// message, and the list is not reloaded; any other exception propagates.
			Toast toast = Toast.makeText(owner.fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
			toast.show();
		}
		
	}
	
}
