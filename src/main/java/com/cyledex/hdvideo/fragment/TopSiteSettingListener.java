/*
 * Opens the top-site setting popup for the current page, choosing the landscape or portrait
 * activity from the fragment's flag. It reads the page data from the static browser controller's
 * player tab instead of the tab argument, and it picks a marker for not_add_topsite_title from
 * that tab's progress. It also adds the clicked view's screen bounds and starts the popup from the
 * activity with request code 401. The activity_open animation is applied only in portrait.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.hdvideo.activity.LandPopupTopSiteSettingDialog;
import com.cyledex.hdvideo.activity.PopupTopSiteSettingDialog;
import com.cyledex.hdvideo.model.BaseBrowserTab;
import com.cyledex.hdvideo.model.ClickHandler;
import com.cyledex.hdvideo.widget.NetPowerWebView;

class TopSiteSettingListener implements ClickHandler {
    private final BrowserFragment fragment;

    TopSiteSettingListener( BrowserFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAction( BaseBrowserTab currentController, View clickedView ) {
        Intent intent;

        if ( this.fragment.isLandscape ) {

            intent = new Intent( fragment.getActivity(), LandPopupTopSiteSettingDialog.class );
        } else {
            intent = new Intent( fragment.getActivity(), PopupTopSiteSettingDialog.class );
        }
        BaseBrowserTab currentTab = NetPowerWebView.getBrowserController().getPlayer();

        // topsite_url takes state label 0, and topsite_title takes getCurrentUrl.
        intent.putExtra( "topsite_url", currentTab.getStateLabel( 0 ) );
        intent.putExtra( "topsite_title", currentTab.getCurrentUrl() );

        // Progress 0 gives not_topsite. Progress 1 or -1 gives have_topsite when getCurrentUrl is
        // non-null and label 0 is non-empty, and about:blank otherwise. Any other progress adds no
        // marker.
        if ( currentTab.getProgress() == 0 ) {
            intent.putExtra( "not_add_topsite_title", "not_topsite" );
        } else if ( ( currentTab.getProgress() == 1 ) || ( currentTab.getProgress() == -1 ) ) {
            if ( ( currentTab.getCurrentUrl() != null ) && ( currentTab.getStateLabel( 0 ) != null ) && ( !currentTab.getStateLabel( 0 ).isEmpty() ) ) {
                intent.putExtra( "not_add_topsite_title", "have_topsite" );
            } else {
                intent.putExtra( "not_add_topsite_title", "about:blank" );
            }
        }

        int[] location = new int[ 2 ];
        clickedView.getLocationOnScreen( location );
        int i = location[ 0 ];
        int j = location[ 1 ];
        intent.putExtra( "location_x", i );
        intent.putExtra( "location_y", j );
        intent.putExtra( "view_width", clickedView.getWidth() );
        intent.putExtra( "view_height", clickedView.getHeight() );
        org.apache.log4j.w.g( "Morgan" ).d( "location_x = " + i );
        org.apache.log4j.w.g( "Morgan" ).d( "location_y = " + j );
        this.fragment.getActivity().startActivityForResult( intent, 401 );
        if ( !this.fragment.isLandscape ) {

            this.fragment.getActivity().overridePendingTransition( R.anim.activity_open, 0 );
        }
    }
}
