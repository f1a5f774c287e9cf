/*
 * Handles a tap on a suggestion row. It reads the row's url TextView and puts that text in the url
 * field, passes it to owner.onMessage and stores it as pendingUrl. It then hides the keyboard and
 * moves focus to the owner's content view.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final WebSearchView owner;
    private final EditTextExt urlField;

    SuggestionItemClickListener(final WebSearchView maybeSearchView,
                                       final EditTextExt editText) {
        this.owner = maybeSearchView;
        urlField = editText;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // A row without the url TextView, or any null along the way, throws NullPointerException,
        // which is caught and logged so the tap is dropped. Steps that ran before the throw stay
        // done.
        try {
            final TextView textView = (TextView) view
                    .findViewById(R.id.url);
            final String url = textView.getText().toString();
            this.urlField.setText(url);
            owner.onMessage(url);
            owner.pendingUrl = url;
            final InputMethodManager in = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(this.urlField.getWindowToken(), 0);
            owner.getContentView().requestFocus();
        } catch (final NullPointerException e) {
            Log.e("Browser Error: ", "NullPointerException on item click");
        }
    }
}
