/*
 * Shows bitmap images with rounded corners by wrapping each BitmapDrawable in a
 * RoundedBitmapDrawable as it is set. Any other drawable is passed through unchanged. The corner
 * radius is held in dp and converted to pixels when the image is assigned.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zalrilix.ajour.util.BitmapHelper;

public class RoundedImageView extends AppCompatImageView {

	/**
	 * Corner radius in dp; the default 0 leaves corners square.
	 */
	private float pixels = 0;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Only a BitmapDrawable is rounded. null and other drawables, such as vectors, are shown
		// as they are.
		if (!(drawable instanceof BitmapDrawable)) {
			super.setImageDrawable(drawable);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);

		// The radius is read when the image is set, so setCorners only affects images assigned
		// after it.
		final float roundPx = BitmapHelper.convertDpToPixel(pixels, getContext());
		roundedBitmapDrawable.setCornerRadius(roundPx);
		roundedBitmapDrawable.setAntiAlias(true);

		super.setImageDrawable(roundedBitmapDrawable);
	}

	/**
	 * Stores the radius only; the current image is not rebuilt.
	 */
	public void setCorners(float pixels) {
		this.pixels = pixels;

	}
}
