/*
 * Saves the captured picture bytes through the owning CameraHelper, then stops the preview,
 * releases the camera and clears the owner's camera reference.
 */
package com.cyledex.hdvideo.camera;

import android.hardware.Camera;

class PhotoCaptureCallback implements Camera.PictureCallback {

	final CameraHelper owner;

	PhotoCaptureCallback(CameraHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		owner.saveImage(data);
		owner.camera.stopPreview();
		owner.camera.release();
		owner.camera = null;
	}

}
