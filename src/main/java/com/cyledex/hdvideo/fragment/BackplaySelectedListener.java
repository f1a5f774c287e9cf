/*
 * Forwards the index chosen in the back-play dialog to the settings fragment, which sets its
 * back-play label from that index.
 */
package com.cyledex.hdvideo.fragment;

import com.cyledex.hdvideo.widget.BackplayDialogFragment;

class BackplaySelectedListener implements BackplayDialogFragment.OnBackplaySelectedListener {
    final SettingsFragment fragment;

    BackplaySelectedListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onBackplaySelected( int selectedItem ) {
        fragment.setBackPlayLabel( selectedItem );
    }
}
