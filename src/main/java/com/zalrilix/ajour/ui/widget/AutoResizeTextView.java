/*
 * Each time the text, the size set or the view's dimensions change, fit recomputes the text size.
 * It measures one line with a copy of the paint against the space inside the compound padding. The
 * text runs at full size when that fits; otherwise a binary search finds the largest smaller size
 * that does.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text size is the largest, up to the size set, at which its text fits the view
 * on one line.
 */
public class AutoResizeTextView extends TextView {
    /**
     * Upper limit in pixels; it is updated only by setTextSize(int, float), not by the shrinking
     * that fit applies.
     */
    private float _maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        _maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        _maxTextSize = getTextSize();
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w, h);
    }

    private void fit(int width, int height) {
        float w = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float h = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout the size is 0, so nothing is measured until onSizeChanged supplies real
        // dimensions.
        if (w <= 0 || h <= 0 || _maxTextSize <= 0) return;
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float low = 1, high = _maxTextSize;
        paint.setTextSize(high);
        if (paint.measureText(text) > w || paint.getFontSpacing() > h) {
            // binary search for the largest size that fits
            for (int i = 0; i < 12; i++) {
                float mid = (low + high) / 2;
                paint.setTextSize(mid);
                if (paint.measureText(text) <= w && paint.getFontSpacing() <= h) low = mid; else high = mid;
            }
            high = low;
        }
        // This goes through the superclass, so _maxTextSize is kept. When the text fits again, the
        // size returns to the full maximum.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
    }
}
