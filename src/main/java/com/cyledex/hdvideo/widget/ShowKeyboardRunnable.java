package com.cyledex.hdvideo.widget;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final IOSInputDialog owner;

    ShowKeyboardRunnable(IOSInputDialog iosinputdialog) {
        owner = iosinputdialog;
    }

    @Override
    public void run() {
        ((InputMethodManager) owner.getContext().getSystemService("input_method")).showSoftInput(owner.inputField, 1);
    }
}
