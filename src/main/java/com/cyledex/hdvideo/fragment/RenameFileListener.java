/*
 * Confirm handler for the rename dialog. It shows a progress dialog titled with title plus an
 * ellipsis, then hands the service locator's executor a RenameFileTask that carries the input
 * dialog and the target file.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.widget.IOSInputDialog;

/**
 *  <针对文件重命名的 监听器>
 */
class RenameFileListener implements DialogInterface.OnClickListener {

    /**
     * <构造方法>
     */
    RenameFileListener(MediasBoxFragment owner, String title, IOSInputDialog renameDialog, MediaFile file) {
        this.owner = owner;
        this.title = title;
        this.renameDialog = renameDialog;
        this.file = file;
    }

    /**
     * Package-visible so that RenameFileDoneNotifier can reach the fragment as owner.owner.owner.
     */
    final MediasBoxFragment owner;

    private final String title;

    private final IOSInputDialog renameDialog;

    private final MediaFile file;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ProgressDialog progress = new ProgressDialog(owner.getActivity(),
                ProgressDialog.THEME_HOLO_LIGHT);
        // String.valueOf turns a null title into the text null instead of throwing.
        progress.setMessage(new StringBuilder(String.valueOf(title)).append("...").toString());
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        ServiceLocator.getInstance().getExecutor()
                .execute(new RenameFileTask(this, renameDialog, file, progress));
    }

}
