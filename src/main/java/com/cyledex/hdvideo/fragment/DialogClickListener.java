/*
 * Dialog button listener that holds a UrlEditorActionListener owner; clicking any button, whatever
 * its which code, does nothing.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final UrlEditorActionListener owner;

    DialogClickListener(UrlEditorActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
