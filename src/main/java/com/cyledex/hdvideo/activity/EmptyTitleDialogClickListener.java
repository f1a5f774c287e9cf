/*
 * Button handler for the error dialog shown when the proxy title is empty; it does nothing, so the
 * form stays open for the title.
 */
package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

class EmptyTitleDialogClickListener implements DialogInterface.OnClickListener {
        final ProxyInfoSubmitListener parent;

        EmptyTitleDialogClickListener(ProxyInfoSubmitListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
