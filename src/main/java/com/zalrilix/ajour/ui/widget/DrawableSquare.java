/*
 * Takes its size from the drawable's intrinsic size and draws it through the inherited matrix. The
 * canvas is saved and restored around the draw so the transform does not leak into later drawing.
 */
package com.zalrilix.ajour.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Overlay item that draws a drawable at its intrinsic size through the item's matrix.
 */
public class DrawableSquare extends Rectangle {
    private Drawable _drawable;

    public DrawableSquare(Drawable drawable) {
        _drawable = drawable;
        // The bounds are set once, so later changes to the drawable's intrinsic size are not
        // reflected in what it draws.
        _drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        _drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return _drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return _drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return _drawable;
    }
}
