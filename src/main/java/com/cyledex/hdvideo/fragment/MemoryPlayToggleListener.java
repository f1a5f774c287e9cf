package com.cyledex.hdvideo.fragment;

import android.view.View;

class MemoryPlayToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    MemoryPlayToggleListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View paramView ) {
        // The view's selected state mirrors key_memory_play, and each tap flips both together.
        if ( !paramView.isSelected() ) {
            fragment.preferences.putBoolean( "key_memory_play", true );
            paramView.setSelected( true );
        } else {
            paramView.setSelected( false );
            fragment.preferences.putBoolean( "key_memory_play", false );
        }
    }
}
