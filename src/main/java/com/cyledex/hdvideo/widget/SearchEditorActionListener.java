/*
 * Commits the URL bar when an accepted IME action or the Enter key fires. It hides the keyboard
 * and turns the typed text into a URL with urlFormatter.toUrl. It writes that URL back into the
 * field and into owner.currentUrl, swaps the search panel for the web view if the panel is
 * showing, and hides suggestions.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final BrowserWidget owner;
	
	SearchEditorActionListener(BrowserWidget widget) {
		super();
		this.owner = widget;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the go, done, next, search and send actions, plus a raw Enter key-down for
        // keyboards that send no action id; anything else returns false so default handling goes
        // on.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.urlInput.getWindowToken(), 0);

            owner.currentUrl = owner.urlFormatter.toUrl(owner.urlInput.getText().toString());

            owner.urlInput.setText(owner.currentUrl);
            owner.urlInput.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);

            if (owner.searchVisible) {
                owner.searchBar.setVisibility(View.GONE);
                owner.webView.setVisibility(View.VISIBLE);
                owner.setProgress(1);
            }

            owner.suggestionPopup.hide();
            handled = true;
        }
        return handled;
    }
}
