package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Round button: its background drawable with a ring of the set colour drawn round it.
 */
public class CircleButton extends View {
    private final Paint _ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        super(context);
        _ringPaint.setStyle(Paint.Style.STROKE);
        _ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        _ringPaint.setColor(0);
    }

    public void setColor(int color) {
        _ringPaint.setColor(color);
        invalidate();
    }

    /** As big as its background (the colour disc), not all the room the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = _ringPaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke / 2, _ringPaint);
    }
}
