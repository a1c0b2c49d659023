// Stand-in for com.dinuscxj.progressbar.CircleProgressBar (circleprogressbar, not on Maven
// Central): a view drawing its progress as an arc round a faint ring, with the percentage in the
// middle. Progress above max is drawn as full.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint _ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _oval = new RectF();
    private int _max = 100;
    private int _progress;

    /**
     * The attrs are only passed on to View. Unlike the library, which reads its own XML attributes
     * such as stroke width and colours, this stub always uses the fixed sizes and colours set
     * below.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        _ringPaint.setStyle(Paint.Style.STROKE);
        _ringPaint.setStrokeWidth(4 * density);
        _ringPaint.setColor(0x33FFFFFF);
        _arcPaint.set(_ringPaint);
        _arcPaint.setColor(Color.WHITE);
        _arcPaint.setStrokeCap(Paint.Cap.ROUND);
        _textPaint.setColor(Color.WHITE);
        _textPaint.setTextSize(16 * density);
        _textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        _max = max;
        invalidate();
    }

    public int getProgress() {
        return _progress;
    }

    public void setProgress(int progress) {
        _progress = progress;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        _textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = _max > 0 ? Math.max(0f, Math.min(1f, (float) _progress / _max)) : 0f;
        float inset = _ringPaint.getStrokeWidth() / 2;
        _oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(_oval, _ringPaint);
        canvas.drawArc(_oval, -90, 360 * fraction, false, _arcPaint);
        canvas.drawText(Math.round(fraction * 100) + "%", _oval.centerX(),
                _oval.centerY() - (_textPaint.ascent() + _textPaint.descent()) / 2, _textPaint);
    }
}
