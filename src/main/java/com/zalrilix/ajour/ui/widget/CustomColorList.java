/*
 * Shows four circular colour buttons and reports the tapped colour to a listener. Unlike a build
 * on focus change, setColors removes any existing buttons and builds new ones at once. Each button
 * gets a bitmap the size of the default mask image, filled with its colour inside a centred
 * circle. Selecting only records the index and notifies; no bitmap is swapped.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomColorList extends FrameLayout implements View.OnClickListener {
	private static final int NUM_BUTTONS = 4;
	private static final int TAG_OFFSET = 100;
	private List<FramedCircleButton> _buttons = new ArrayList<>();
	private List<Integer> _colors;
	private LinearLayout _colorListButtonArea;
	private int _selectedIndex = -1;
	private Context mContext;
	private ColorChangeListener _listener;

	public CustomColorList(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_widget_colorlist, this);
		_colorListButtonArea = (LinearLayout) findViewById(R.id.colorListButtonArea);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Re-applies a preset index on every focus change, so the listener is called again each
		// time.
		if (_selectedIndex != -1) {
			selectColorAtIndex(_selectedIndex);
		}
	}
	
	private void setupButtons() {
		int singleButtonWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
		int singleButtonHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
		for (int i=0; i<NUM_BUTTONS; i++) {
			FramedCircleButton button = new FramedCircleButton(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					singleButtonWidth,
					singleButtonHeight);
			button.setLayoutParams(params);
			// Padding is in pixels: 5 px on each side, not density-scaled.
			button.setPadding(5, 5, 5, 5);
			button.setTag(i + TAG_OFFSET);
			Bitmap defaultButton = new BitmapHelper().BitmapButtonMask(_colors.get(i), R.drawable.color_picker_button_default);
            // The mask bitmap is used only for its dimensions. The colour fill below replaces its
            // content.
            int w = defaultButton.getWidth(), h = defaultButton.getHeight();

            Bitmap EmptyBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Path path = new Path();
            // Integer halves set the centre and radius: w 80 and h 60 give centre (40, 30) and
            // radius 30; w 81 gives a centre x of 40.
            path.addCircle((float)(w / 2), (float)(h / 2),
                    (float) Math.min((w / 2), (h / 2)), Path.Direction.CCW);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(_colors.get(i));
            Canvas c = new Canvas(EmptyBitmap);
            // The clip limits drawColor to the circle, leaving the corners transparent.
            c.clipPath(path);
            c.drawColor(_colors.get(i));
            c.drawBitmap(EmptyBitmap, 0, 0, null);

			// The button also receives the raw colour along with its bitmap.
			button.setButtonBackground(EmptyBitmap, _colors.get(i));
			_colorListButtonArea.addView(button);
			_buttons.add(button);
			button.setOnClickListener(this);
		}
	}
	
	public void setColors(List<Integer> colors) {
		if (colors.size() != NUM_BUTTONS) {
			throw new RuntimeException("Exactly " + NUM_BUTTONS + " colors must be defined");
		}
		_colors = colors;
        // Each call replaces the buttons in the area.
        for (FramedCircleButton oldButton : _buttons) {
            _colorListButtonArea.removeView(oldButton);
        }
        _buttons.clear();
        setupButtons();
	}

	public void selectColorAtIndex(int index) {
		// The index is not range-checked. Outside 0 to 3, the listener lookup throws when a
		// listener is set.
		_selectedIndex = index;
		if (_listener != null) {
			_listener.onColorChange(_colors.get(_selectedIndex));
		}
	}

	public void presetColorIndex(int index) {
		_selectedIndex = index;
	}

	@Override
	public void onClick(View v) {
		int index = (int) v.getTag() - TAG_OFFSET;
		selectColorAtIndex(index);
	}

	public void setColorChangeListener(ColorChangeListener listener) {
		_listener = listener;
	}

	public interface ColorChangeListener {
		void onColorChange(int newColor);
	}
}
