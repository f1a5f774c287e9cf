/*
 * Toggles the memory-play setting. The view's selected state holds the current value, and each
 * click flips it and stores the new value under key_memory_play in the fragment's preferences.
 */
package com.cyledex.hdvideo.fragment;

import android.view.View;

class MemoryPlayToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    MemoryPlayToggleListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view ) {
        if ( !view.isSelected() ) {
            fragment.preferences.putBoolean( "key_memory_play", true );
            view.setSelected( true );
        } else {
            view.setSelected( false );
            fragment.preferences.putBoolean( "key_memory_play", false );
        }
    }
}
