/*
 * A TextureView that can be sized to a width:height ratio. setAspectRatio stores the ratio and
 * requests a new layout. On tablets, as reported by BitmapHelper.isTablet, onMeasure keeps one
 * side at the spec size and derives the other from the ratio, so the result covers the spec area
 * and may be larger than it. On other devices the size from super.onMeasure stays unchanged.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.zalrilix.ajour.util.BitmapHelper;

public class CameraTextureView extends TextureView {
    /**
     * A value of 0 in either ratio field means no ratio is set, and the full spec size is used.
     */
    private int mRatioWidth = 0;

    private int mRatioHeight = 0;

    public CameraTextureView(final Context context) {
        this(context, null);
    }

    public CameraTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTextureView(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setAspectRatio(final int width, final int height) {
        // Zero is allowed and clears the ratio; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final int width = MeasureSpec.getSize(widthSpec);
        final int height = MeasureSpec.getSize(heightSpec);

        if (BitmapHelper.isTablet(this.getContext()))
        {
            int originalHeight = height;
            int originalWidth = width;
            if (mRatioWidth == 0 || mRatioHeight == 0) {
                setMeasuredDimension(originalWidth, originalHeight);
            } else {
                // Integer math truncates. With a 1000x800 spec and a 4:3 ratio, 800*4/3 = 1066 and
                // 1000 < 1066, so the view measures 1066x800. The height is kept and the width
                // grows past the spec.
                if (originalWidth < originalHeight * mRatioWidth / mRatioHeight) {
                    setMeasuredDimension(mRatioWidth * originalHeight / mRatioHeight,
                            originalHeight);
                } else {
                    setMeasuredDimension(originalWidth,
                            mRatioHeight * originalWidth / mRatioWidth);
                }
            }
        }
    }
}
