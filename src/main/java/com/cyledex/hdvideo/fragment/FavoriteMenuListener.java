/*
 * Opens the add-favorite screen, choosing the landscape or portrait activity from the fragment's
 * isLandscape flag. It fills that screen with the tab's page data and the clicked view's screen
 * bounds, and the result returns to the fragment under request code 405.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.LandModifyFavoriteActivity;
import com.cyledex.hdvideo.activity.ModifyFavoriteActivity;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;

class FavoriteMenuListener implements ClickHandler {
    private final BrowserFragment fragment;

    FavoriteMenuListener( BrowserFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAction( BaseBrowserTab tab, View view ) {
        Intent intent;

        if ( fragment.isLandscape ) {

            intent = new Intent( fragment.getActivity(), LandModifyFavoriteActivity.class );
        } else {
            intent = new Intent( fragment.getActivity(), ModifyFavoriteActivity.class );
        }
        intent.putExtra( "type", "addsub_three_line" );
        // The new favorite is placed under parent id "0".
        intent.putExtra( "parentid", String.valueOf( 0 ) );
        // The tab's getCurrentUrl gives its title and getTitle the page's address.
        String url = tab.getCurrentUrl();
        String title = tab.getTitle();
        intent.putExtra( "edit_title", url );
        intent.putExtra( "edit_url", title );
        // getLocationOnScreen writes x into index 0 and y into index 1 in screen pixels; these are
        // sent with the view's width and height so the opened screen gets the tapped view's
        // bounds.
        int[] location = new int[ 2 ];
        view.getLocationOnScreen( location );
        int i = location[ 0 ];
        int j = location[ 1 ];
        intent.putExtra( "location_x", i );
        intent.putExtra( "location_y", j );
        intent.putExtra( "view_width", view.getWidth() );
        intent.putExtra( "view_height", view.getHeight() );
        // Started from the fragment rather than the activity, so onActivityResult is delivered to
        // the fragment.
        fragment.startActivityForResult( intent, 405 );

        return;
    }
}
