/*
 * Handles submitting the search box. On any listed IME action, or on an Enter key-down, it hides
 * the keyboard, clears the web view cache and turns the typed query into a url with resolveUrl. It
 * shows that url in the address box with a stop status, records it as pendingUrl, and loads it.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UrlSubmitListener implements TextView.OnEditorActionListener {
    final WebSearchView owner;

    UrlSubmitListener(final WebSearchView maybeSearchView) {
        this.owner = maybeSearchView;
    }

    @Override
    public boolean onEditorAction(
            final TextView v,
            final int actionId,
            final KeyEvent event
    ) {
        // event can be null for soft-keyboard IME actions, so it is checked first. Only Enter
        // key-down matches, which keeps one press from submitting twice.
        if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)
        ) {
            // hide the panel
            final InputMethodManager in = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the search box's window token, since that box holds
            // the typed text.
            in.hideSoftInputFromWindow(owner.googleSearchBox.getWindowToken(),
                    0);
            owner.webView.clearCache(true);
            final String url = owner.browserCallback
                    .resolveUrl(owner.googleSearchBox.getText().toString());

            // The resolved url is written to the address box, not the search box, which keeps the
            // typed query.
            owner.addressBox.setText(url);
            owner.addressBox.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);
            owner.pendingUrl = url;
            // Unlike search submit, this path also refreshes the host's navigation buttons before
            // loading.
            owner.browserCallback.updateNavigationButtons(owner);
            owner.loadAddressBarUrl();
            return true;
        }
        // Unmatched actions return false so the default editor handling still runs.
        return false;
    }
}
