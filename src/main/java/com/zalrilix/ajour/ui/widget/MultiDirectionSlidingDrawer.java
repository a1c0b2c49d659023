/*
 * Lays the content flush with the bottom and the handle centred just above it, then moves both
 * together by translation only. _openness, from 0 to 1, alone sets that shift: layout and every
 * animation frame pass it through applyOpenness. _opened changes only in settle, which is reached
 * by open, close and the end of the current animation. Both children must be found in
 * onFinishInflate before measuring.
 */
package com.zalrilix.ajour.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalrilix.ajour.R;

/**
 * Drawer at the bottom of its area: the content child (attr content) slides up into view, with
 * the handle child (attr handle) riding on top of it; closed, only the handle stays at the bottom
 * edge. Starts closed. isOpened reports the settled state, so it changes when an animation ends.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
    private final int _handleId;
    private final int _contentId;
    private View _handle;
    private View _content;
    private boolean _opened;
    // 0 closed .. 1 open
    private float _openness;
    // dp per second
    private int _speed = 1000;
    private ValueAnimator _animator;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        _handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
        _contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        _handle = findViewById(_handleId);
        _content = findViewById(_contentId);
        if (_handle == null || _content == null) {
            throw new IllegalArgumentException("MultiDirectionSlidingDrawer needs its handle and content children");
        }
        applyOpenness();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(_handle, widthMeasureSpec, heightMeasureSpec);
        // The content gets the height left under the handle. For example, 600 px with a 48 px
        // handle leaves 552 px, and the result is never negative.
        int heightLeft = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - _handle.getMeasuredHeight());
        measureChild(_content, widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightLeft, MeasureSpec.getMode(heightMeasureSpec)));
        setMeasuredDimension(resolveSize(Math.max(_handle.getMeasuredWidth(), _content.getMeasuredWidth()), widthMeasureSpec),
                resolveSize(_handle.getMeasuredHeight() + _content.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentTop = b - t - _content.getMeasuredHeight();
        int handleLeft = (r - l - _handle.getMeasuredWidth()) / 2;
        _content.layout(0, contentTop, _content.getMeasuredWidth(), b - t);
        _handle.layout(handleLeft, contentTop - _handle.getMeasuredHeight(), handleLeft + _handle.getMeasuredWidth(), contentTop);
        applyOpenness();
    }

    private void applyOpenness() {
        // At openness 0 the shift equals the content height, which puts the handle on the bottom
        // edge. At 0.5 with 552 px of content, both children shift 276 px.
        float shift = (1f - _openness) * _content.getMeasuredHeight();
        _handle.setTranslationY(shift);
        _content.setTranslationY(shift);
        _content.setVisibility(_openness > 0 ? VISIBLE : INVISIBLE);
    }

    private void stopAnimation() {
        // The field is cleared before cancel because cancel fires onAnimationEnd. Since _animator
        // is then null, settle is skipped and _openness stays where the animation left it.
        ValueAnimator a = _animator;
        _animator = null;
        if (a != null) a.cancel();
    }

    private void settle(boolean opened) {
        stopAnimation();
        _opened = opened;
        _openness = opened ? 1f : 0f;
        applyOpenness();
    }

    private void animateTo(final boolean open) {
        stopAnimation();
        float target = open ? 1f : 0f;
        // The duration follows the remaining distance in dp. For example, half open with 552 px of
        // content at density 2 is 138 dp, which takes 138 ms at 1000 dp/s. A speed of zero or less
        // counts as 1.
        float dp = Math.abs(target - _openness) * _content.getMeasuredHeight() / getResources().getDisplayMetrics().density;
        final ValueAnimator a = ValueAnimator.ofFloat(_openness, target);
        a.setDuration((long) (dp * 1000 / Math.max(1, _speed)));
        a.addUpdateListener(animation -> {
            _openness = (float) animation.getAnimatedValue();
            applyOpenness();
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator that is still current settles, so a replaced animation cannot
                // overwrite newer state.
                if (_animator == a) settle(open);
            }
        });
        _animator = a;
        a.start();
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    public void animateOpen() {
        animateTo(true);
    }

    public void animateClose() {
        animateTo(false);
    }

    public void animateToggle() {
        // Toggles from the settled state, so a toggle during an opening animation keeps opening
        // instead of reversing.
        animateTo(!_opened);
    }

    public boolean isOpened() {
        return _opened;
    }

    /** Sliding speed in dp per second. */
    public void setAnimationSpeed(int speed) {
        _speed = speed;
    }
}
