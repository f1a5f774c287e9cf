/*
 * Opens a CreateFolderDlg on the activity's support fragment manager under the tag make_dir_dlg.
 * Its confirm callback keeps this listener so it can reach the fragment.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

/**
 * <能够触发创建一个新的目录的事件, 显示创建新的目录的对话框>
 */
class CreateDirClickListener implements View.OnClickListener {
	
	/**
	 * <构造方法>
	 */
	CreateDirClickListener(MediasBoxFragment fragment) {
		this.fragment = fragment;
	}
	
	final MediasBoxFragment fragment;
	
	@Override
	public void onClick(View v) {
		CreateFolderDlg dlg = new CreateFolderDlg();
		dlg.setCallback(new CreateDirConfirmListener(this, dlg));
		dlg.show(fragment.getActivity().getSupportFragmentManager(), "make_dir_dlg");
	}
	
}
