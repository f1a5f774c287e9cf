/*
 * Turns the advanced password lock off for any dialog button: the preference is set to false and
 * the switch is unchecked, whatever button index was pressed.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class PasswordLockDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    PasswordLockDialogListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int arg1 ) {
        fragment.preferences.putBoolean( "KEY_ADVANCED_PASSWORD_LOCK", false );
        fragment.advancePressLockSwitch.setChecked( false );
    }
}
