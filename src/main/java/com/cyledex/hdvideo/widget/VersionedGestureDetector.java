/*
 * Picks a touch-gesture detector by API level and reports gestures through OnGestureListener: a
 * single-pointer detector below Eclair, an active-pointer tracker below Froyo, and from Froyo on
 * one that also feeds a ScaleGestureDetector. The classes stack, ScaleGestureDetectorCompat on
 * MultiTouchGestureDetector on SingleTouchGestureDetector. Each handles its own part of an event,
 * then calls super, so drag and fling detection live only in the single-touch class. Callers get
 * an instance from create() and pass it every MotionEvent.
 */
package com.cyledex.hdvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
	static final String TAG = "VersionedGestureDetector";

	OnGestureListener listener;

	public static VersionedGestureDetector create(Context context,
			OnGestureListener listener) {
		final int sdkVersion = Build.VERSION.SDK_INT;
		VersionedGestureDetector detector = null;
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			detector = new SingleTouchGestureDetector(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			detector = new MultiTouchGestureDetector(context);
		} else {
			detector = new ScaleGestureDetectorCompat(context);
		}

		// The listener is assigned only after construction, so no constructor may call it.
		detector.listener = listener;

		return detector;
	}

	public abstract boolean onTouchEvent(MotionEvent ev);

	/**
	 * True only while the Froyo detector's scale gesture runs; the single- and multi-touch
	 * detectors return false.
	 */
	public abstract boolean isInProgress();

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class ScaleGestureDetectorCompat extends
			MultiTouchGestureDetector {
		/**
		 * Built during field initialization, before the constructor body creates scaleDetector
		 * with it.
		 */
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(
				this);
		private final ScaleGestureDetector scaleDetector;

		public ScaleGestureDetectorCompat(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isInProgress() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector sees each event first, but its result is ignored; the return
			// value comes from the drag and fling handling.
			scaleDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}

	}

	private static class SingleTouchGestureDetector extends
			VersionedGestureDetector {

		/**
		 * Obtained on ACTION_DOWN and recycled and nulled on UP or CANCEL, so it is null between
		 * gestures.
		 */
		private VelocityTracker velocityTracker;
		private boolean dragging;

		float lastX;
		float lastY;

		/**
		 * Both come from ViewConfiguration, scaled for screen density: the minimum fling speed in
		 * pixels per second, and the touch slop in pixels.
		 */
		final float minFlingVelocity;
		final float touchSlop;

		public SingleTouchGestureDetector(Context context) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		/**
		 * The multi-touch subclass overrides both getters to read the active pointer instead of
		 * the first one.
		 */
		float getX(MotionEvent ev) {
			return ev.getX();
		}

		float getY(MotionEvent ev) {
			return ev.getY();
		}

		@Override
		public boolean isInProgress() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The action is not masked here; events other than these four fall through and still
			// return true.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				velocityTracker = VelocityTracker.obtain();
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				}

				lastX = getX(ev);
				lastY = getY(ev);
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getX(ev);
				final float y = getY(ev);
				final float dx = x - lastX;
				final float dy = y - lastY;

				if (!dragging) {
					// A drag starts once the finger has moved at least touchSlop from the down
					// point. e.g. with slop 8, a move of (6, 8) is 10 away, so dragging starts and
					// onDrag receives (6, 8).
					dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (dragging) {
					listener.onDrag(dx, dy);
					// The last position advances only while dragging, so each onDrag gets the
					// delta since the previous reported move.
					lastX = x;
					lastY = y;

					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (dragging && null != velocityTracker) {
					lastX = getX(ev);
					lastY = getY(ev);

					velocityTracker.addMovement(ev);
					// Units of 1000 give pixels per second, the same unit as minFlingVelocity.
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();

					// Either axis reaching the minimum is enough: vX = -50 and vY = 1200 against a
					// minimum of 100 fires. Velocities are negated, so a finger moving down
					// reports a negative velocityY.
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}

				// Recycled on every up, dragging or not, so the next down starts with a fresh
				// tracker.
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			}

			// Every event is reported as consumed.
			return true;
		}

	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class MultiTouchGestureDetector extends
			SingleTouchGestureDetector {
		private static final int INVALID_POINTER = -1;

		/**
		 * Holds the pointer id across events; activePointerIndex is worked out again from it on
		 * each event, because indices can shift as pointers come and go.
		 */
		private int activePointerId = INVALID_POINTER;
		private int activePointerIndex = 0;

		public MultiTouchGestureDetector(Context context) {
			super(context);
		}

		@Override
		float getX(MotionEvent ev) {
			// An invalid index, such as -1 from findPointerIndex, makes getX(int) throw, so the
			// catch falls back to the first pointer's coordinate.
			try {
				return ev.getX(activePointerIndex);
			} catch (Exception e) {
				return ev.getX();
			}
		}

		@Override
		float getY(MotionEvent ev) {
			try {
				return ev.getY(activePointerIndex);
			} catch (Exception e) {
				return ev.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// Masked so pointer-up events are recognized whatever pointer index is packed into the
			// action.
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = ev.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				activePointerId = INVALID_POINTER;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// The lifted pointer's index sits in the action bits; e.g. for pointer 1 the
				// masked index field shifts down to 1.
				final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// If the active pointer lifts, the other of the first two takes over, so
					// lifting index 0 hands over to index 1. lastX and lastY jump to the new
					// pointer so the next move gives no false delta.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
			}
			}

			// With no active pointer, as after UP or CANCEL, id 0 is looked up instead.
			activePointerIndex = ev
					.findPointerIndex(activePointerId != INVALID_POINTER ? activePointerId
							: 0);
			// super runs drag and fling with the pointer chosen above; its unmasked switch matches
			// none of its four cases for pointer-down or pointer-up events.
			return super.onTouchEvent(ev);
		}

	}

	/**
	 * Drags arrive as pixel deltas since the last report, and flings as the lift position plus
	 * negated velocities in pixels per second.
	 */
	public static interface OnGestureListener {
		public void onDrag(float dx, float dy);

		public void onFling(float startX, float startY, float velocityX,
				float velocityY);

		public void onScale(float scaleFactor, float focusX, float focusY);
	}
}
