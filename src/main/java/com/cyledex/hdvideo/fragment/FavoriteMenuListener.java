package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.LandModifyFavoriteActivity;
import com.cyledex.hdvideo.activity.ModifyFavoriteActivity;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;

/**
 * Opens the favorite editor. The fragment's isLandscape flag picks the landscape or portrait
 * activity.
 */
class FavoriteMenuListener implements ClickHandler {
    private final BrowserFragment fragment;

    FavoriteMenuListener( BrowserFragment paramBrowserFragment ) {
        this.fragment = paramBrowserFragment;
    }

    @Override
    public void onViewAction( BaseBrowserTab paramNetPowerWebViewController, View paramView ) {
        Intent localIntent;

        if ( fragment.isLandscape ) {

            localIntent = new Intent( fragment.getActivity(), LandModifyFavoriteActivity.class );
        } else {
            localIntent = new Intent( fragment.getActivity(), ModifyFavoriteActivity.class );
        }
        localIntent.putExtra( "type", "addsub_three_line" );
        // The parent id is sent as the string "0", so the receiver must read it with
        // getStringExtra.
        localIntent.putExtra( "parentid", String.valueOf( 0 ) );
        // The tab's getCurrentUrl gives its title and getTitle the page's address.
        String url = paramNetPowerWebViewController.getCurrentUrl();
        String title = paramNetPowerWebViewController.getTitle();
        localIntent.putExtra( "edit_title", url );
        localIntent.putExtra( "edit_url", title );
        // Origin plus size gives the clicked control's bounds. For example, x=20, y=100, w=48,
        // h=48 spans to (68,148).
        int[] arrayOfInt = new int[ 2 ];
        paramView.getLocationOnScreen( arrayOfInt );
        int i = arrayOfInt[ 0 ];
        int j = arrayOfInt[ 1 ];
        localIntent.putExtra( "location_x", i );
        localIntent.putExtra( "location_y", j );
        localIntent.putExtra( "view_width", paramView.getWidth() );
        localIntent.putExtra( "view_height", paramView.getHeight() );
        // The fragment starts this, so result 405 returns to the fragment's onActivityResult.
        fragment.startActivityForResult( localIntent, 405 );

        return;
    }
}
