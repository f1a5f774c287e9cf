package com.cyledex.player.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyledex.core.AppResources;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A horizontal strip of thumbnails with titles. Dragging scrolls it and it snaps to the nearest
 * tile; a tap on a tile reports the tile. Bitmaps and titles come from the CoverFlowListener.
 */
public class CoverFlowView extends View {

	public interface CoverFlowListener {
		int getCount(CoverFlowView view);

		Bitmap getImage(CoverFlowView view, int position);

		void onTileSelected(CoverFlowView view, int position);

		void onTileClicked(CoverFlowView view, int position);

		String getTitle(CoverFlowView view, int position);
	}

	/**
	 * Bitmaps by position, the eldest dropped once maxSize is passed.
	 */
	static class TileCache {
		int maxSize;
		ReadWriteLock lock = new ReentrantReadWriteLock();
		private final EvictingLinkedMap<Integer, Bitmap> tiles;

		TileCache(int maxSize) {
			this.maxSize = maxSize;
			tiles = new EvictingLinkedMap<Integer, Bitmap>(this, maxSize + 1);
		}

		Bitmap get(int position) {
			lock.readLock().lock();
			try {
				return tiles.get(position);
			} finally {
				lock.readLock().unlock();
			}
		}

		void put(int position, Bitmap bitmap) {
			lock.writeLock().lock();
			try {
				tiles.put(position, bitmap);
			} finally {
				lock.writeLock().unlock();
			}
		}

		void remove(int position) {
			lock.writeLock().lock();
			try {
				tiles.remove(position);
			} finally {
				lock.writeLock().unlock();
			}
		}
	}

	private static final long FRAME_MS = 16;
	private CoverFlowListener listener;
	private final TileCache cache = new TileCache(12);
	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;
	private final int touchSlop;
	/** Scroll position in tiles; the tile at this index sits in the middle. */
	private float offset;
	private int selection;
	private float downX;
	private float lastX;
	private boolean dragging;
	/** The one snap step that is posted at a time; a new touch takes it off the queue. */
	private final DelayedRunnable snapStep = new DelayedRunnable(this);

	public CoverFlowView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		titlePaint.setColor(context.getResources().getColor(AppResources.ColorRes.player_coverfolw_name_textcolor));
		titlePaint.setTextSize(context.getResources().getDimension(AppResources.DimenRes.player_coverfolw_name));
		titlePaint.setTextAlign(Paint.Align.CENTER);
		setFocusable(true);
	}

	public void setCoverFlowListener(CoverFlowListener listener) {
		this.listener = listener;
		invalidate();
	}

	public void setSelection(int position) {
		selection = Math.max(0, position);
		offset = selection;
		invalidate();
	}

	/**
	 * Drops the cached bitmap of one tile so that the next draw asks the listener again.
	 */
	public void invalidateTile(int position) {
		cache.remove(position);
		postInvalidate();
	}

	private int count() {
		return listener == null ? 0 : listener.getCount(this);
	}

	private float tileWidth() {
		return (getHeight() - titleSpace()) * 4f / 3f;
	}

	private float titleSpace() {
		return titlePaint.getTextSize() * 2f;
	}

	private float pitch() {
		return tileWidth() + 8 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize((int) (120 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0 || getHeight() == 0) {
			return;
		}
		float tileW = tileWidth();
		float tileH = getHeight() - titleSpace();
		float center = getWidth() / 2f;
		for (int i = 0; i < count; i++) {
			float left = center + (i - offset) * pitch() - tileW / 2f;
			if (left > getWidth() || left + tileW < 0) {
				continue;
			}
			Bitmap bitmap = cache.get(i);
			if (bitmap == null) {
				bitmap = listener.getImage(this, i);
				if (bitmap != null) {
					cache.put(i, bitmap);
				}
			}
			rect.set(left, 0, left + tileW, tileH);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, rect, imagePaint);
			}
			String title = listener.getTitle(this, i);
			if (title != null) {
				canvas.drawText(title, left + tileW / 2f, tileH + titlePaint.getTextSize() * 1.3f, titlePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = count();
		if (count == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			dragging = false;
			removeCallbacks(snapStep);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				offset -= (event.getX() - lastX) / pitch();
				offset = Math.max(0, Math.min(count - 1, offset));
				lastX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				selection = Math.round(offset);
				post(snapStep);
			} else {
				int tapped = Math.round(offset + (event.getX() - getWidth() / 2f) / pitch());
				if (tapped >= 0 && tapped < count) {
					selection = tapped;
					post(snapStep);
					listener.onTileClicked(this, tapped);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * One step of the snap towards the selected tile; schedules the next step until it arrives.
	 */
	void onAnimationFrame() {
		float diff = selection - offset;
		if (Math.abs(diff) < 0.01f) {
			offset = selection;
			if (listener != null) {
				listener.onTileSelected(this, selection);
			}
		} else {
			offset += diff * 0.3f;
			postDelayed(snapStep, FRAME_MS);
		}
		invalidate();
	}
}
