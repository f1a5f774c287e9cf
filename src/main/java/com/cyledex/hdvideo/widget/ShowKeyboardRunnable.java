/*
 * Asks the input method manager to show the soft keyboard for an IOSInputDialog's inputField;
 * requestInputFocus posts it once focus is granted.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final IOSInputDialog owner;

    ShowKeyboardRunnable(IOSInputDialog iosinputdialog) {
        owner = iosinputdialog;
    }

    @Override
    public void run() {
        ((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(owner.inputField, InputMethodManager.SHOW_IMPLICIT);
    }
}
