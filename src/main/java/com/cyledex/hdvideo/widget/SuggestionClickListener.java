/*
 * When a suggestion row is tapped, the text of its url TextView becomes the new address. That text
 * fills the input field, goes to owner.onMessage and becomes currentUrl. Then the keyboard is
 * hidden and focus moves to the content view.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
	final BrowserWidget owner;
    private final EditTextExt inputField;

    SuggestionClickListener(BrowserWidget widget, EditTextExt urlInput) {
    	super();
    	this.owner = widget;
        this.inputField = urlInput;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // A row with no R.id.url view, or a null service or content view, throws
        // NullPointerException, which is logged and swallowed; the steps after the failure are
        // skipped.
        try {
            TextView urlView = (TextView) itemView.findViewById(R.id.url);
            
            String urlInputString = urlView.getText().toString();
            
            inputField.setText(urlInputString);
            owner.onMessage(urlInputString);
            owner.currentUrl = urlInputString;
            
            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            owner.getContentView().requestFocus();
        } catch (NullPointerException e) {
            Log.e("Browser Error: ", "NullPointerException on item click");
        }
    }
}
