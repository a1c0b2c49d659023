package com.zalrilix.ajour.ui.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * An item on the annotation overlay (SquareParentView): a width x height box placed, scaled and
 * rotated on the view by its matrix. Bound points are the corners in the order top-left,
 * top-right, bottom-left, bottom-right.
 */
public abstract class Rectangle {
    private final Matrix _matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public Matrix getMatrix() {
        return _matrix;
    }

    public Rectangle setMatrix(Matrix matrix) {
        _matrix.set(matrix);
        return this;
    }

    public void getBoundPoints(float[] points) {
        float w = getWidth(), h = getHeight();
        float[] corners = {0, 0, w, 0, 0, h, w, h};
        System.arraycopy(corners, 0, points, 0, 8);
    }

    public void getMappedPoints(float[] dst, float[] src) {
        _matrix.mapPoints(dst, src);
    }

    /** Centre on the view into dst; mappedPoints and src are scratch arrays of two. */
    public void getMappedCenterPoint(PointF dst, float[] mappedPoints, float[] src) {
        src[0] = getWidth() / 2f;
        src[1] = getHeight() / 2f;
        _matrix.mapPoints(mappedPoints, src);
        dst.set(mappedPoints[0], mappedPoints[1]);
    }

    /** Whether the view point {x, y} lies inside the transformed box. */
    public boolean contains(float[] point) {
        Matrix inverse = new Matrix();
        if (!_matrix.invert(inverse)) return false;
        float[] p = new float[2];
        inverse.mapPoints(p, point);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public void release() {
    }
}
