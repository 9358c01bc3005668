// Stand-in for PhotoView (com.github.chrisbanes.photoview): an image view that shows its image fitted and
// centred, zoomed by setScale about a point (between the minimum, medium and maximum scales), and hands
// double taps to the listener set by setOnDoubleTapListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private GestureDetector detector;
    private float scale = 1f;
    private float focusX;
    private float focusY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps reach the detector; PhotoView also pans and pinch-zooms on touch.
        detector.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return 1f;
    }

    public float getMediumScale() {
        return 1.75f;
    }

    public float getMaximumScale() {
        return 3f;
    }

    /** Zooms to the given scale about the point (focalX, focalY) of the view; the stand-in doesn't animate. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // An out-of-range scale is clamped here; PhotoView throws IllegalArgumentException for a
        // scale outside its minimum to maximum.
        this.scale = Math.max(getMinimumScale(), Math.min(getMaximumScale(), scale));
        focusX = focalX;
        focusY = focalY;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postScale(scale, scale, focusX, focusY);
        setImageMatrix(m);
    }
}
