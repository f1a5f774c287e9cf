/*
 * An ImageView whose zooming, panning, scale limits, click handling and scale type are handled by
 * an ImageZoomAttacher bound to it. The listener, scale and zoom methods forward to the attacher.
 * Each way of setting an image calls update on the attacher so it can recompute for the new
 * drawable. The view itself stays in MATRIX scale type, and the attacher is cleaned up when the
 * view leaves the window.
 */
package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 包含动画和动画操作的可缩放地image
 * <p/>
 */
public class ZoomableImageView extends ImageView implements Zoomable {

    private static final String TAG = "ScaleView";

    private final ImageZoomAttacher attacher;

    /**
     * Holds a scale type requested while attacher is still null, as happens when the ImageView
     * superclass constructor applies a scaleType attribute. Because the field has no initializer,
     * the value set then is not overwritten when this class's fields are initialized.
     */
    private ScaleType pendingScaleType;

    public ZoomableImageView(Context context) {
        this(context, null);
        // Only the one-argument constructor turns zooming off; the others keep whatever the
        // attacher starts with.
        setZoomable(false);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The superclass is fixed to MATRIX so the attacher's matrix drives drawing, while the
        // type the caller asked for is kept by the attacher.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new ImageZoomAttacher(this);

        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        attacher.setOnClickListener(listener);
    }

    @Override
    public boolean isZoomable() {
        return attacher.isZoomable();
    }

    @Override
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    @Override
    public float getMinScale() {
        return attacher.getMinScale();
    }

    @Override
    public float getMidScale() {
        return attacher.getMidScale();
    }

    @Override
    public float getMaxScale() {
        return attacher.getMaxScale();
    }

    @Override
    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's scale type rather than the MATRIX the superclass actually uses.
        return attacher.getScaleType();
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setMinScale(float minScale) {
        attacher.setMinScale(minScale);
    }

    @Override
    public void setMidScale(float midScale) {
        attacher.setMidScale(midScale);
    }

    @Override
    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable from attributes before attacher is
        // assigned, so the update is skipped in that case.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setOnMatrixChangeListener(ImageZoomAttacher.OnMatrixChangeListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setOnScaleTapListener(ImageZoomAttacher.OnScaleTapListener listener) {
        attacher.setOnScaleTapListener(listener);
    }

    @Override
    public void setOnViewTapListener(ImageZoomAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Before construction finishes, the type is parked in pendingScaleType and applied once
        // the attacher exists.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    @Override
    public void setScale(float scale, float x, float y) {
        attacher.setScale(scale, x, y);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleans up the attacher before the superclass's own detach handling runs.
        attacher.cleanup();
        super.onDetachedFromWindow();
    }
}
