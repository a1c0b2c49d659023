/*
 * Both touch hooks return false without calling ViewPager while paging is off, so the pager never
 * sees the gesture. Page changes then come only from code.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still moves it.
 */
public class RegistrationSwipableViewPager extends ViewPager {
    private boolean _pagingEnabled = true;

    public RegistrationSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        _pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return _pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return _pagingEnabled && super.onTouchEvent(ev);
    }
}
