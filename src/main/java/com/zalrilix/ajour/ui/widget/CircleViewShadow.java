/*
 * Draws a rounded-rectangle drop shadow into a bitmap and sets that bitmap as the layout's own
 * background. The constructors read the corner radius, shadow radius, offsets and colours from XML
 * attributes, then pad the view so children sit inside the shadow. onSizeChanged and onLayout
 * rebuild the bitmap at the view's current size, so the shadow follows resizes. Outside edit mode,
 * the Paint's shadow layer is the only thing that draws anything visible.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;
import com.dd.ShadowLayout;

public class CircleViewShadow extends ShadowLayout {
    /**
     * Values in pixels, read once in initAttributes; they stay 0 when no typed array is obtained.
     */
    private float mCornerRadius;
    private float mShadowRadius;
    private float mDx;
    private float mDy;
    private int mShadowColor;
    private int mBackgroundColor;
    /**
     * Starts true, so in onSizeChanged every non-zero size rebuilds the background, not only the
     * first one.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * One-shot request: whichever of onSizeChanged or onLayout runs next clears it and redraws.
     */
    private boolean mForceInvalidateShadow = false;
    private Context mContext;

    public CircleViewShadow(Context context) {
        super(context);
        mContext = context;
        initView(context, null);
    }

    public CircleViewShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    public CircleViewShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height would make Bitmap.createBitmap throw, so the rebuild waits for a
        // real size.
        if (w > 0 && h > 0) {
            if (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
                mForceInvalidateShadow = false;
                setBackgroundCompat(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mForceInvalidateShadow) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);

        // Padding reserves room for the blur plus the offset on both sides, e.g. shadowRadius 4
        // and dx -2 give 6 px left and right.
        int xPadding = (int) (mShadowRadius + Math.abs(mDx));
        int yPadding = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(int w, int h) {
        // Creates a new bitmap the size of the whole view on each call and wraps it as the
        // background drawable.
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius,
                mShadowRadius, mDx, mDy, mShadowColor, mBackgroundColor);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setBackground(drawable);
    }

    /**
     * Every attribute except the offsets falls back to an app resource; the offsets default to 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = getTypedArray(context, attrs, R.styleable.CircleViewShadow);
        if(attr == null) {
            return;
        }
        try {
            mCornerRadius = attr.getDimension(R.styleable.CircleViewShadow_cornerRadius,
                    getResources().getDimension(R.dimen.default_corner_radius));

            mShadowRadius = attr.getDimension(R.styleable.CircleViewShadow_shadowRadius,
                    getResources().getDimension(R.dimen.default_shadow_radius));

            mDx = attr.getDimension(R.styleable.CircleViewShadow_shadowDx, 0);
            mDy = attr.getDimension(R.styleable.CircleViewShadow_shadowDy, 0);
            mShadowColor = attr.getColor(R.styleable.CircleViewShadow_shadowColor,
                    ContextCompat.getColor(mContext, R.color.default_shadow_color));
            mBackgroundColor = attr.getColor(R.styleable.CircleViewShadow_shadowColor,
                    ContextCompat.getColor(mContext, R.color.default_background_color));
        } finally {
            // TypedArrays are pooled, so recycle runs in finally even if a lookup throws.
            attr.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    /**
     * The rectangle is inset by the blur radius and by the absolute offsets, so the offset shadow
     * stays inside the bitmap.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius,
                                      float shadowRadius, float dx, float dy, int shadowColor, int backgroundColor) {

        // ARGB_8888 keeps all channels, so shadowColor's RGB is stored in the bitmap.
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both signs shrink the rect by |dy| at top and bottom. For example, 100x100, shadowRadius
        // 4, dy -3 and dx 2 give the rect (6, 7, 94, 93).
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The transparent 1 dp stroke leaves no line of its own; only the shadow layer it casts
        // shows.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(BitmapHelper.convertDpToPixel(1, mContext));

        // The layout preview gets no shadow layer, so there it draws an empty bitmap.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

}
