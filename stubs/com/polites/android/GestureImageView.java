// Stand-in for com.polites.android.GestureImageView (jasonpolites gesture-imageview, not served):
// an ImageView that fits its image and, while zoom is enabled, zooms with two fingers and pans a
// zoomed image with one.
package com.polites.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {
    private static final float MAX_ZOOM = 5f;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled = true;
    /** Scale that fits the image in the view; -1 until both sizes are known. */
    private float startingScale = -1f;
    private float scale = -1f;
    private float x;
    private float y;
    private float lastX;
    private float lastY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(startingScale, Math.min(startingScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                // Zoom about the focus point.
                x = detector.getFocusX() - (detector.getFocusX() - x) * next / scale;
                y = detector.getFocusY() - (detector.getFocusY() - y) * next / scale;
                scale = next;
                apply();
                return true;
            }
        });
    }

    public void setEnableZoom(boolean enableZoom) {
        zoomEnabled = enableZoom;
        if (!enableZoom) {
            reset();
        }
    }

    public float getScale() {
        return scale;
    }

    public float getStartingScale() {
        return startingScale;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || startingScale <= 0) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > startingScale) {
                    x += event.getX() - lastX;
                    y += event.getY() - lastY;
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue panning from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    /** Back to the fitted, centred image. */
    private void reset() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            startingScale = -1f;
            scale = -1f;
            return;
        }
        startingScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        scale = startingScale;
        x = (w - d.getIntrinsicWidth() * scale) / 2f;
        y = (h - d.getIntrinsicHeight() * scale) / 2f;
        apply();
    }

    /** Keeps the image covering the view where it is larger than the view, centred otherwise. */
    private void apply() {
        Drawable d = getDrawable();
        float iw = d.getIntrinsicWidth() * scale;
        float ih = d.getIntrinsicHeight() * scale;
        x = iw <= getWidth() ? (getWidth() - iw) / 2f : Math.max(getWidth() - iw, Math.min(0, x));
        y = ih <= getHeight() ? (getHeight() - ih) / 2f : Math.max(getHeight() - ih, Math.min(0, y));
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate(x, y);
        setImageMatrix(m);
    }
}
