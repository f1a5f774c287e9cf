package com.cyledex.hdvideo.widget;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of the scale detector on to the gesture detector's listener.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final VersionedGestureDetector owner;

	ScaleListener(VersionedGestureDetector owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
