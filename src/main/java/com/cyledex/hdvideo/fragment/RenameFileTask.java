/*
 * Reads the new name from the input dialog and renames the file through the media storage service,
 * passing true as the third argument. It then posts a RenameFileDoneNotifier to reload the list
 * and close the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.ServiceLocator;
import com.cyledex.hdvideo.api.MediaFileManager;
import com.cyledex.hdvideo.domain.MediaFile;
import com.cyledex.hdvideo.widget.IOSInputDialog;

class RenameFileTask implements Runnable {

    RenameFileTask(RenameFileListener owner, IOSInputDialog input, MediaFile file,
            ProgressDialog progress) {
        this.owner = owner;
        this.input = input;
        this.file = file;
        this.progress = progress;
    }

    /**
     * Package-visible so that RenameFileDoneNotifier can walk up to the fragment through it.
     */
    final RenameFileListener owner;

    private final IOSInputDialog input;

    private final MediaFile file;

    private final ProgressDialog progress;

    @Override
    public void run() {
        MediaFileManager mediaStorageService = (MediaFileManager) ServiceLocator.getInstance()
                .getService("MEDIA_STORAGE_SERVICE");
        // 从重命名对话框中获得用户指定的名称
        String newName = input.getInputText().toString();
        // The text is read when the task runs on the executor, not when the button was pressed, so
        // it holds whatever the dialog contains at that moment.
        mediaStorageService.renameMedia(file, newName, true);

        ServiceLocator.getInstance().post(new RenameFileDoneNotifier(this, progress));
    }

}
