/*
 * Wraps a SquareButton in a vertical, centered LinearLayout and adds a bold white caption below it
 * when the layout attributes supply text. init reads a background drawable, a scale flag and the
 * caption from styled attributes. onMeasure can stretch the inner button to the layout's measured
 * size. Clicks on the inner button are routed through this layout's onClick to a listener kept
 * here, and size changes go to an optional size listener.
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

public class FramedSquareButton extends LinearLayout implements View.OnClickListener {
	private SquareButton _button;
	private OnClickListener _listener;
	private OnSizeChangedListener _onSizeChangedListener;
	/**
	 * When true, the inner button is given the full measured size of this layout on every measure
	 * pass; it defaults to false when the attribute is missing.
	 */
	private boolean _scale;
	private CharSequence _text;
	
	public FramedSquareButton(Context context) {
		super(context);
		init(context, null);
	}

	public FramedSquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		_button = new SquareButton(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		
		// Added first so that the button sits above any caption in the vertical layout.
		this.addView(_button);
		_button.setOnClickListener(this);
		
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(
					attrs, R.styleable.Button);
			// Index 0 of the Button attribute set is the background; when it is null, the inner
			// button keeps its default.
			Drawable background = array.getDrawable(0);
			
			if (background != null) {
				_button.setBackgroundDrawable(background);
			}
			
			array.recycle();
						
			array = context.obtainStyledAttributes(
					attrs, R.styleable.FramedSquareButton);
			
			// Index 1 of the FramedSquareButton set is the scale flag and index 0 is the caption;
			// an absent caption leaves _text null and skips the label.
			_scale = array.getBoolean(1, false);
			_text = array.getString(0);
			
			array.recycle();
		}
		
		if (_text != null && _text.length() > 0) {
			TextView captionText = new TextView(context);
			captionText.setText(_text);
			captionText.setGravity(Gravity.CENTER);
			captionText.setTextColor(Color.WHITE);
			// Pixel units are used because getDimensionPixelSize already returns a converted pixel
			// value.
			captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimensionPixelSize(R.dimen.framedsquare_text));
			captionText.setTypeface(null, Typeface.BOLD);
			
			captionText.setShadowLayer(1, 1, 1, Color.BLACK);
							      
			this.addView(captionText);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The inner button does not follow the parent's enabled state on its own, so it is set
		// explicitly.
		_button.setEnabled(enabled);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Runs after super.onMeasure so that getMeasuredWidth and getMeasuredHeight hold this
		// pass's results; these results are passed to the inner button.
		if (_scale) {
			_button.setWidth(getMeasuredWidth());
			_button.setHeight(getMeasuredHeight());
		}
	}
	
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		_onSizeChangedListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (_onSizeChangedListener != null) {
			_onSizeChangedListener.sizeChanged(w, h, oldw, oldh);
		}
	}
	
	/**
	 * Wraps the bitmap in a BitmapDrawable using this view's resources, then uses the Drawable
	 * overload.
	 */
	public void setButtonBackground(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		
		setButtonBackground(drawable);
	}
	
	public void setButtonBackground(Drawable drawable) {
		_button.setBackgroundDrawable(drawable);
	}
	
	public void setButtonBackground(int resId) {
		_button.setBackgroundResource(resId);
	}
	
	@Override
	public void onClick(View v) {
		// The listener receives this layout, not the inner button. performClick still runs for
		// each click, but because the listener is kept out of the base view, it is not called
		// again.
		if (v.equals(_button)) {
			if (_listener != null) {
				_listener.onClick(this);
			}
		}
		
		performClick();
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		_listener = listener;
	}
}
