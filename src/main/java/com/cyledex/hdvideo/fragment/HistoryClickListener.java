/*
 * Opens the history and favorites screen, passing the clicked view's screen coordinates as
 * location_x and location_y. It is started from the activity with request code 402, so the result
 * goes to the activity's onActivityResult and not to the fragment's.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.HistoryAndFavoriteActivity;

class HistoryClickListener implements View.OnClickListener {
    private final BrowserFragment fragment;

    HistoryClickListener( BrowserFragment browserFragment ) {
        this.fragment = browserFragment;
    }

    @Override
    public void onClick( View view ) {
        Intent intent = new Intent( this.fragment.getActivity(), HistoryAndFavoriteActivity.class );
        int[] location = new int[ 2 ];
        view.getLocationOnScreen( location );
        int i = location[ 0 ];
        int j = location[ 1 ];
        intent.putExtra( "location_x", i );
        intent.putExtra( "location_y", j );
        org.apache.log4j.w.g( "Morgan" ).d( "location_x = " + i );
        org.apache.log4j.w.g( "Morgan" ).d( "location_y = " + j );
        this.fragment.getActivity().startActivityForResult( intent, 402 );
    }
}
