/*
 * Posted by RenameFileTask once the rename ends. It reaches the MediasBoxFragment through task and
 * listener, reloads loader 100, leaves edit mode there and in the parent, which must implement
 * EditModeListener, then dismisses the progress dialog.
 */
package com.cyledex.hdvideo.fragment;

import android.app.ProgressDialog;

/**
 * <重命名任务执行完成后通知界面>
 */
class RenameFileDoneNotifier implements Runnable {

    /**
     * <构造方法>
     */
    RenameFileDoneNotifier(RenameFileTask owner, ProgressDialog progress) {
        this.owner = owner;
        this.progress = progress;
    }

    final RenameFileTask owner;

    private final ProgressDialog progress;

    @Override
    public void run() {
        owner.owner.owner.getLoaderManager().restartLoader(100, null,
                owner.owner.owner);

        owner.owner.owner.setEditMode(false);

        ((EditModeListener) owner.owner.owner.getParentFragment()).setEditMode(false);

        progress.dismiss();
    }
}
