/*
 * Button handler for the error dialog shown when the proxy content is empty; it does nothing, so
 * the form stays open for the content.
 */
package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

class EmptyContentDialogClickListener implements DialogInterface.OnClickListener {
        final ProxyInfoSubmitListener parent;

        EmptyContentDialogClickListener(ProxyInfoSubmitListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
