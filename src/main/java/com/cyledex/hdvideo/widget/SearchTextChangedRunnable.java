/*
 * Sends the search field's text to the owner's listener, reading it at run time rather than when
 * posted; does nothing without a listener.
 */
package com.cyledex.hdvideo.widget;

class SearchTextChangedRunnable implements Runnable {
    final IOSSearchEditText owner;

    SearchTextChangedRunnable(IOSSearchEditText iossearchedittext) {
        owner = iossearchedittext;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            String s = owner.searchEdit.getText().toString();
            owner.listener.onSearch(s);
        }
    }
}
