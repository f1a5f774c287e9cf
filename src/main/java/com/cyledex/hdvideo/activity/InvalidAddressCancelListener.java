/*
 * Button handler for the dialog shown when the address is in no accepted form; it does nothing, so
 * the add screen stays open to fix it.
 */
package com.cyledex.hdvideo.activity;

import android.content.DialogInterface;

class InvalidAddressCancelListener implements DialogInterface.OnClickListener {
        final AddTopSiteClickListener parent;

        InvalidAddressCancelListener(AddTopSiteClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
        }
    }
