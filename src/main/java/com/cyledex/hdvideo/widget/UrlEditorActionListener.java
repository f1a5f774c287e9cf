/*
 * Runs a search from the search field on an accepted IME action or an Enter key-down. It hides the
 * keyboard and builds a search URL from the query with urlFormatter.toSearchUrl. It shows that URL
 * in the URL field, stores it as currentUrl, swaps the search panel for the web view when the
 * panel is showing, and hides suggestions.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
	final BrowserWidget owner;

    UrlEditorActionListener(BrowserWidget widget) {
    	super();
    	this.owner = widget;
    }
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Uses the same trigger set as SearchEditorActionListener (go, done, next, search, send,
        // or Enter key-down); other actions return false.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {


            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);

            // The query is read from searchInput, not from the view v that raised the event.
            final String urlInputString = owner.urlFormatter.toSearchUrl(owner.searchInput.getText().toString());

            owner.urlInput.setText(urlInputString);
            owner.urlInput.setEditStatus(EditTextExt.SIDE_RIGHT, EditTextExt.STATUS_STOP);
            owner.currentUrl = urlInputString;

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
