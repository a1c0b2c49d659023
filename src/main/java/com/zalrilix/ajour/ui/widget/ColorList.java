/*
 * Shows four square colour buttons in a row and reports the tapped colour to a listener. setColors
 * must supply exactly four colours before the first window focus change, because that is when
 * buttons are built at a quarter of the current width each. Each button keeps a default bitmap and
 * a clicked bitmap masked with its colour. Selection swaps the previous button back to default and
 * the new one to clicked.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class ColorList extends FrameLayout implements View.OnClickListener {
	private static final int NUM_BUTTONS = 4;
	/**
	 * Tags are index + 100, and onClick subtracts this to get the index back.
	 */
	private static final int TAG_OFFSET = 100;
	private List<FramedSquareButton> _buttons = new ArrayList<>();
	/**
	 * Parallel to _buttons: entry i holds the bitmaps for button i.
	 */
	private List<Bitmap> _buttonsBitmapsDefault = new ArrayList<>();
	private List<Bitmap> _buttonsBitmapsClicked = new ArrayList<>();
	private List<Integer> _colors;
	private LinearLayout _colorListButtonArea;
	/**
	 * -1 means nothing selected. presetColorIndex may set it before buttons exist.
	 */
	private int _selectedIndex = -1;
	private ColorChangeListener _listener;

	public ColorList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_colorlist, this);
		_colorListButtonArea = (LinearLayout) findViewById(R.id.colorListButtonArea);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Buttons are created only once, on the first focus change
		if (_buttons.isEmpty()) {
			// Sizes come from getWidth() and getHeight() at this moment, e.g. a width of 400 gives
			// buttons 100 px wide, and they are not resized later.
			setupButtons();
		}
		if (_selectedIndex != -1) {
			// Applies a preset index once buttons exist. This also fires the listener again on
			// each focus change.
			selectColorAtIndex(_selectedIndex);
		}
	}
	
	private void setupButtons() {
		int singleButtonWidth = getWidth() / NUM_BUTTONS;
		for (int i=0; i<NUM_BUTTONS; i++) {
			FramedSquareButton button = new FramedSquareButton(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					singleButtonWidth,
					getHeight());
			button.setLayoutParams(params);
			button.setTag(i + TAG_OFFSET);
			Bitmap defaultButton = new BitmapHelper().BitmapButtonMask(_colors.get(i), R.drawable.color_picker_button_default);
			Bitmap clickedButton = new BitmapHelper().BitmapButtonMask(_colors.get(i), R.drawable.color_picker_button_clicked);
			button.setButtonBackground(defaultButton);
			_colorListButtonArea.addView(button);
			_buttons.add(button);
			_buttonsBitmapsDefault.add(defaultButton);
			_buttonsBitmapsClicked.add(clickedButton);
			button.setOnClickListener(this);
		}
	}
	
	public void setColors(List<Integer> colors) {
		// Anything other than four colours is rejected before it is stored, since setupButtons
		// reads indices 0 to 3.
		if (colors.size() != NUM_BUTTONS) {
			throw new RuntimeException("Exactly " + NUM_BUTTONS + " colors must be defined");
		}
		_colors = colors;
	}

	/**
	 * Requires the buttons to exist already. The index must be 0 to 3, or the list lookups throw.
	 */
	public void selectColorAtIndex(int index) {
		if (_selectedIndex != -1) {
			_buttons.get(_selectedIndex).setButtonBackground(_buttonsBitmapsDefault.get(_selectedIndex));
		}
		_selectedIndex = index;
		_buttons.get(index).setButtonBackground(_buttonsBitmapsClicked.get(_selectedIndex));
		if (_listener != null) {
			_listener.onColorChange(_colors.get(_selectedIndex));
		}
	}

	/**
	 * Only stores the index. It shows, and notifies, on the next window focus change.
	 */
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
