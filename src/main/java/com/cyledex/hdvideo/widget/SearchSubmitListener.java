/*
 * Handles submitting the owner's address box. On any listed IME action, or on an Enter key-down,
 * it hides the keyboard and clears the web view cache. It then resolves the typed text through the
 * browser callback, writes the result back into the box, sets the box's right-side status to stop,
 * and loads the address bar url.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final WebSearchView owner;

    SearchSubmitListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public boolean onEditorAction(
            final TextView v,
            final int actionId,
            final KeyEvent event
    ) {
        // event is null for many soft-keyboard IME actions, hence the null check before reading
        // the key. Enter key-up does not match, so one key press submits once.
        if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)
        ) {
            // hide the panel
            final InputMethodManager in = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(owner.addressBox.getWindowToken(), 0);
            owner.webView.clearCache(true);

            // The resolved value replaces the typed text, so the box shows what is loaded.
            owner.pendingUrl = owner.browserCallback
                    .resolveName(owner.addressBox.getText().toString());
            owner.addressBox.setText(owner.pendingUrl);
            owner.addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);
            owner.loadAddressBarUrl();
            return true;
        }
        // Other actions return false and are left to default handling.
        return false;
    }
}
