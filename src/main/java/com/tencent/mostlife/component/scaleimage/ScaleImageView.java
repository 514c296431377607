/*
 * Zoom and pan are kept apart from fitting: baseMatrix fits the drawable to the view, and
 * userMatrix holds only uniform scales and translations stacked on top of it. Every gesture edits
 * userMatrix and then calls applyMatrix, which maps the drawable's bounds through both matrices,
 * pulls the picture back into place by adding a translation to userMatrix, and hands the combined
 * matrix to the ImageView. A new drawable or a new view size rebuilds baseMatrix and reapplies.
 * canScrollHorizontally reads the same mapped bounds so a parent pager can tell whether this
 * picture can still pan.
 */
package com.tencent.mostlife.component.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture that fits the view and can be zoomed by pinch or double tap (up to 4x) and panned while
 * zoomed. reset() returns to the fitted picture.
 */
public class ScaleImageView extends ImageView {
    /**
     * Cap on userMatrix's scale relative to the fitted picture; a pinch is clamped to the range 1
     * to 4, while a double tap goes straight to 2.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Fits the drawable centred in the view.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix.
     */
    private Matrix userMatrix = new Matrix();
    /**
     * Scratch objects reused on every call: drawMatrix is baseMatrix followed by userMatrix,
     * contentRect is the drawable's bounds mapped through it in view pixels, and values receives
     * the matrix entries.
     */
    private Matrix drawMatrix = new Matrix();
    private RectF contentRect = new RectF();
    private float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only under ScaleType.MATRIX, so the matrices here would
        // have no effect under any other scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getUserScale();
                // The new total scale is clamped, then only the ratio is posted about the fingers'
                // focus. Example: at scale 3 with factor 2, the target 6 is clamped to 4, so 4/3
                // is posted.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed; distances are the previous position minus the current
                // one, hence the negation.
                if (getUserScale() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: if the picture is zoomed, it returns to the fitted
                // picture, otherwise it zooms 2x about the tap point, and applyMatrix then pulls
                // the edges back in.
                if (getUserScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    public void reset() {
        userMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may call this before the fields exist.
        if (userMatrix != null) {
            // The current zoom and pan stay in userMatrix and are re-clamped against the new
            // picture.
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claims the event so both detectors see the whole gesture, including the later
        // moves.
        return true;
    }

    /**
     * True while the zoomed picture still has content beyond the edge in that direction, so a
     * ViewPager leaves the drag to this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        mapContent();
        if (direction > 0) {
            // The half-pixel tolerance absorbs float rounding. Example: with right at 1080.3 in a
            // 1080 px view, there is no room left and the result is false.
            return contentRect.right > getWidth() + 0.5f;
        } else {
            return contentRect.left < -0.5f;
        }
    }

    private float getUserScale() {
        userMatrix.getValues(values);
        // MSCALE_X is the zoom because userMatrix only ever receives uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // With no drawable, a drawable without intrinsic size, or a view not yet measured,
        // baseMatrix stays identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // Example: a 2000x1000 picture in a 1000x1000 view scales by 0.5 and lands at y 250 to
            // 750.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void mapContent() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            contentRect.set(0, 0, 0, 0);
            return;
        }
        contentRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        drawMatrix.mapRect(contentRect);
    }

    /**
     * Keeps the picture centred where it is smaller than the view and edge to edge where it is
     * larger, then shows it.
     */
    private void applyMatrix() {
        mapContent();
        float dx = 0;
        float dy = 0;
        // Example: in a 1000 px view, content 800 wide at left 50 gets dx 50, landing at 100 to
        // 900; content 2000 wide at left 120 gets dx -120.
        if (contentRect.width() <= getWidth()) {
            dx = (getWidth() - contentRect.width()) / 2 - contentRect.left;
        } else if (contentRect.left > 0) {
            dx = -contentRect.left;
        } else if (contentRect.right < getWidth()) {
            dx = getWidth() - contentRect.right;
        }
        if (contentRect.height() <= getHeight()) {
            dy = (getHeight() - contentRect.height()) / 2 - contentRect.top;
        } else if (contentRect.top > 0) {
            dy = -contentRect.top;
        } else if (contentRect.bottom < getHeight()) {
            dy = getHeight() - contentRect.bottom;
        }
        // The correction goes into userMatrix, so the next gesture starts from the corrected
        // position.
        userMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
