/*
 * Opens the add-playlist screen from the fragment with request code addResultCode.
 * PlaylistFragment.onActivityResult checks the returned result code, not this request code, before
 * it inserts the new list.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.cyledex.hdvideo.activity.PlayListAddActitity;

class PlaylistAddClickListener implements View.OnClickListener {
    final PlaylistFragment fragment;

    PlaylistAddClickListener( PlaylistFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view ) {
        Intent intent = new Intent();
        intent.setClass( fragment.getActivity(), PlayListAddActitity.class );
        fragment.startActivityForResult( intent, PlaylistFragment.addResultCode );
    }
}
