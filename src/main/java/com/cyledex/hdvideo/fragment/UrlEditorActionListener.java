/*
 * Checks the home page typed in the settings fragment when a keyboard action or the Enter key is
 * used. It hides the soft keyboard, then accepts text that starts with the ftp, http, https or
 * file scheme, contains about:blank, or is a dotted all-digit address. Accepted text is stored
 * under KEY_HOME_PAGE and reported to Analytics, and any other text opens the home page failure
 * dialog. In every one of these cases focus moves to the root view and the event is consumed.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyledex.hdvideo.config.Analytics;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final SettingsFragment fragment;

    UrlEditorActionListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction( TextView view, int actionId, KeyEvent event ) {
        // event is read only when none of the IME actions matched.
        if ( ( actionId == EditorInfo.IME_ACTION_GO ) || ( actionId == EditorInfo.IME_ACTION_DONE ) || ( actionId == EditorInfo.IME_ACTION_NEXT ) || ( actionId == EditorInfo.IME_ACTION_SEND ) || ( actionId == EditorInfo.IME_ACTION_SEARCH ) || ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) {
            ( ( InputMethodManager ) fragment.getActivity().getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( fragment.homePageEdit.getWindowToken(), 0 );
            String homePage = fragment.homePageEdit.getText();
            boolean hasDot = homePage.contains( "." );
            boolean isAboutBlank = false;
            boolean isNumericAddress = false;
            // A dotted all-digit address of at least four digits counts as valid
            if ( hasDot ) {
                // For example 12.34 becomes 1234, which has four digits and is accepted, while
                // 1.23 becomes 123 and is rejected.
                String digits = homePage.replace( ".", "" );
                isNumericAddress = TextUtils.isDigitsOnly( digits );
                if ( ( !isNumericAddress ) || ( digits.length() < 4 ) || ( !homePage.contains( "." ) ) )
                    isNumericAddress = false;
                else
                    isNumericAddress = true;
            }
            // The check uses contains, so about:blank anywhere in the text passes, even after
            // other characters.
            if ( homePage.contains( "about:blank" ) ) {
                isAboutBlank = true;
            }
            if ( ( !homePage.startsWith( "ftp://" ) ) && ( !homePage.startsWith( "http://" ) ) && ( !homePage.startsWith( "file://" ) ) && ( !homePage.startsWith( "https://" ) ) && ( !isNumericAddress ) && ( !isAboutBlank ) ) {

                fragment.rootView.requestFocus();

                // The dialog is kept on the fragment and shown in the child fragment manager under
                // the tag homepageurl; nothing is saved in this case.
                fragment.homePageFailDialog = new HomepageFailDlg( new DialogClickListener( this ) );
                fragment.homePageFailDialog.show( fragment.getChildFragmentManager(), "homepageurl" );
                return true;
            }
            fragment.rootView.requestFocus();
            fragment.preferences.putString( "KEY_HOME_PAGE", fragment.homePageEdit.getText() );
            Analytics.onHomePageSet( fragment.homePageEdit.getText() );
            return true;
        }
        // Returning false for other actions lets the text view handle them normally.
        return false;
    }
}
