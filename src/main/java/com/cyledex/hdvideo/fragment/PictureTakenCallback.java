/*
 * Saves a captured picture through the settings fragment, then stops the preview, releases the
 * camera and nulls the fragment's reference so the released camera is not reused.
 */
package com.cyledex.hdvideo.fragment;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback {
    final SettingsFragment fragment;

    PictureTakenCallback( SettingsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken( byte[] data, Camera camera ) {
        fragment.saveImageBytes( data );
        fragment.camera.stopPreview();
        fragment.camera.release();
        fragment.camera = null;
    }
}
