/*
 * Dialog button handler that turns the advanced password lock off. It saves false for
 * "KEY_ADVANCED_PASSWORD_LOCK" and unchecks the settings switch.
 */
package com.cyledex.hdvideo.fragment;

import android.content.DialogInterface;

class PasscodeResetListener implements DialogInterface.OnClickListener {

    final SettingsFragment.SwitchListener owner;
    
    PasscodeResetListener(SettingsFragment.SwitchListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.preferences.putBoolean("KEY_ADVANCED_PASSWORD_LOCK", false);
        // The switch listener is detached while unchecking, so the switch's own handler does not
        // fire again for this change. It is re-attached afterwards.
        owner.fragment.advancePressLockSwitch.setOnCheckedChangeListener(null);
        owner.fragment.advancePressLockSwitch.setChecked(false);
        owner.fragment.advancePressLockSwitch.setOnCheckedChangeListener(owner.fragment.switchListener);
    }
}
