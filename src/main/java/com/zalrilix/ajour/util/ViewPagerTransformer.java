package com.zalrilix.ajour.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalrilix.ajour.ui.interfaces.IViewPager;

/**
 * Page transformer for the card slider: the page in the centre of the pager is raised to the
 * adapter's highest elevation and, with scaling on, drawn up to 10% larger; its neighbours lie
 * flat at the base elevation and normal size.
 */
public class ViewPagerTransformer implements ViewPager.PageTransformer {
    private final ViewPager _viewPager;
    private final IViewPager _adapter;
    private boolean _scalingEnabled;

    public ViewPagerTransformer(ViewPager viewPager, IViewPager adapter) {
        _viewPager = viewPager;
        _adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        _scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        // with padding, the centred page's position is paddingLeft / client width, not 0
        int clientWidth = _viewPager.getMeasuredWidth() - _viewPager.getPaddingLeft() - _viewPager.getPaddingRight();
        float centre = clientWidth > 0 ? (float) _viewPager.getPaddingLeft() / clientWidth : 0f;
        float nearness = 1f - Math.min(1f, Math.abs(position - centre));
        float scale = _scalingEnabled ? 1f + 0.1f * nearness : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        float base = _adapter.getBaseElevation();
        page.setElevation(base + base * (IViewPager.MAX_ELEVATION_FACTOR - 1) * nearness);
    }
}
