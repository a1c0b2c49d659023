/*
 * Wraps a SquareButton and an optional bold white caption in a vertically centred LinearLayout.
 * The XML attributes supply the button background, a scale flag and the caption text, and they are
 * read once in init. A click on the inner button reaches onClick, which hands this layout to the
 * stored listener and then runs performClick. When scaling is on, onMeasure stretches the inner
 * button to the layout's measured size, and onSizeChanged reports every size change to an optional
 * listener.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;

public class RegistrationPhotoRoundedButton extends LinearLayout implements View.OnClickListener {
	private SquareButton _button;
	private OnClickListener _listener;
	private boolean _scale;
	private CharSequence _text;
	private OnSizeChangedListener _onSizeChangedListener;

	/**
	 * Size in pixels applied to the inner button in init; it stays 0 when the view is built from
	 * XML.
	 */
	private int width;
	private int height;

	public RegistrationPhotoRoundedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Sets the fields to 100 dp wide and 60 dp high, converted to pixels, before init runs,
	 * because init reads them to size the inner button.
	 */
	public RegistrationPhotoRoundedButton(Context context, int height, int width) {
		super(context);
		this.width = BitmapHelper.convertDpToPixel(100f, getContext());
		this.height = BitmapHelper.convertDpToPixel(60f, getContext());
		init(context, null);

	}

	/**
	 * Both constructors end here, so width and height must already be set when this is called.
	 */
	private void init(Context context, AttributeSet attrs) {
		_button = new SquareButton(context);
		_button.setWidth(width);
		_button.setHeight(height);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		addView(_button);
		_button.setOnClickListener(this);

		if (attrs != null) {
			// Index 0 of the Button styleable is read as the inner button's background; without it
			// the button keeps its default.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Button);
			Drawable background = a.getDrawable(0);
			if (background != null) {
				_button.setBackgroundDrawable(background);
			}
			a.recycle();

			// Index 1 of FramedSquareButton is the scale flag (false when absent) and index 0 is
			// the caption; with null attrs both keep their defaults, so no caption is added.
			TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FramedSquareButton);
			_scale = t.getBoolean(1, false);
			_text = t.getString(0);
			t.recycle();
		}

		if (_text != null && _text.length() != 0) {
			TextView label = new TextView(context);
			label.setText(_text);
			label.setGravity(Gravity.CENTER);
			label.setTextColor(Color.WHITE);
			// The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
			// second time.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.framedsquare_text));
			label.setTypeface(null, Typeface.BOLD);
			label.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);

			addView(label);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_button.setEnabled(enabled);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Runs after the base measure so getMeasuredWidth and getMeasuredHeight hold this pass's
		// result.
		if (_scale) {
			_button.setWidth(getMeasuredWidth());
			_button.setHeight(getMeasuredHeight());
		}
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		_onSizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (_onSizeChangedListener != null) {
			_onSizeChangedListener.sizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Passing getResources() gives the bitmap the display density when it is wrapped.
	 */
	@SuppressWarnings("deprecation")
	public void setButtonBackground(Bitmap bitmap) {
		setButtonBackground(new BitmapDrawable(getResources(), bitmap));
	}

	public void setButtonBackground(Drawable drawable) {
		_button.setBackgroundDrawable(drawable);
	}

	public void setButtonBackground(int resId) {
		_button.setBackgroundResource(resId);
	}

	@Override
	public void onClick(View v) { // Use this for _button click events, since this element forwards its events here too!
		// The listener only gets events whose source is the inner button, and it receives this
		// layout rather than that button.
		if (v.equals(_button) && _listener != null) { // _button events
			_listener.onClick(this);
		}

		// Called for every click routed here, whether or not a listener is set.
		performClick();
	}
	/**
	 * The listener is kept in a field rather than set on the view, so it only runs through
	 * onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		_listener = l;
	}
}
