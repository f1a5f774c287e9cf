/*
 * Receives camera autofocus results for the settings fragment and ignores them; neither the
 * success flag nor the camera is read.
 */
package com.cyledex.hdvideo.fragment;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final SettingsFragment fragment;

    AutoFocusListener( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus( boolean success, Camera camera ) {

    }
}
