package com.zalrilix.ajour.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.zalrilix.ajour.ui.interfaces.IViewListener;

/**
 * Icon drawn on one corner of the current overlay item (position 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right). x and y are the corner it sits on; touches within twice its
 * radius go to its listener.
 */
public class DrawingCornersIcon extends DrawableSquare implements IViewListener {
    private final int _position;
    private float _x;
    private float _y;
    private IViewListener _iconListener;

    public DrawingCornersIcon(Drawable drawable, int position) {
        super(drawable);
        _position = position;
    }

    public int getPosition() {
        return _position;
    }

    public float getX() {
        return _x;
    }

    public void setX(float x) {
        _x = x;
    }

    public float getY() {
        return _y;
    }

    public void setY(float y) {
        _y = y;
    }

    public float getIconRadius() {
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    public void setIconListener(IViewListener iconListener) {
        _iconListener = iconListener;
    }

    @Override
    public void onActionDown(SquareParentView view, MotionEvent event) {
        if (_iconListener != null) _iconListener.onActionDown(view, event);
    }

    @Override
    public void onActionMove(SquareParentView view, MotionEvent event) {
        if (_iconListener != null) _iconListener.onActionMove(view, event);
    }

    @Override
    public void onActionUp(SquareParentView view, MotionEvent event) {
        if (_iconListener != null) _iconListener.onActionUp(view, event);
    }
}
