package com.cyledex.hdvideo.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyledex.hdvideo.config.Analytics;

/**
 * Checks the home page typed in settings when a keyboard action fires. It either saves the text or
 * shows a failure dialog.
 */
class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final SettingsFragment fragment;

    UrlEditorActionListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction( TextView paramTextView, int paramInt, KeyEvent paramKeyEvent ) {
        // paramKeyEvent is read only when none of the IME actions matched.
        if ( ( paramInt == EditorInfo.IME_ACTION_GO ) || ( paramInt == EditorInfo.IME_ACTION_DONE ) || ( paramInt == EditorInfo.IME_ACTION_NEXT ) || ( paramInt == EditorInfo.IME_ACTION_SEND ) || ( paramInt == EditorInfo.IME_ACTION_SEARCH ) || ( paramKeyEvent != null && paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) {
            ( ( InputMethodManager ) fragment.getActivity().getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( fragment.homePageEdit.getWindowToken(), 0 );
            String localCharSequence = fragment.homePageEdit.getText();
            boolean bool1 = localCharSequence.contains( "." );
            boolean bool2 = false;
            boolean bool3 = false;
            // A dotted all-digit address of at least four digits counts as valid
            if ( bool1 ) {
                String str = localCharSequence.replace( ".", "" );
                bool3 = TextUtils.isDigitsOnly( str );
                if ( ( !bool3 ) || ( str.length() < 4 ) || ( !localCharSequence.contains( "." ) ) )
                    bool3 = false;
                else
                    bool3 = true;
            }
            // Any text containing about:blank passes.
            if ( localCharSequence.contains( "about:blank" ) ) {
                bool2 = true;
            }
            if ( ( !localCharSequence.startsWith( "ftp://" ) ) && ( !localCharSequence.startsWith( "http://" ) ) && ( !localCharSequence.startsWith( "file://" ) ) && ( !localCharSequence.startsWith( "https://" ) ) && ( !bool3 ) && ( !bool2 ) ) {

                fragment.rootView.requestFocus();

                fragment.homePageFailDialog = new HomepageFailDlg( new DialogClickListener( this ) );
                fragment.homePageFailDialog.show( fragment.getChildFragmentManager(), "homepageurl" );
                // The action is consumed whether or not the text was saved.
                return true;
            }
            fragment.rootView.requestFocus();
            // Saves the raw text unchanged and reports it to analytics.
            fragment.preferences.putString( "KEY_HOME_PAGE", fragment.homePageEdit.getText() );
            Analytics.onHomePageSet( fragment.homePageEdit.getText() );
            return true;
        }
        return false;
    }
}
