/*
 * Shows a horizontally scrolling row of square photo buttons followed by one "new photo" button,
 * and reports taps by index. updateImages only stores the file paths. The buttons are built or
 * trimmed and their bitmaps loaded on each window focus change, at one fifth of the view width per
 * button. So updateImages must run before the first focus change.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomPhotoList extends HorizontalScrollView implements View.OnClickListener {
	private static final int NUMBER_OF_BUTTONS_FIT_ON_SCREEN = 5;
	/**
	 * Tags are index + 90. A tapped index equal to the photo count means the trailing new-photo
	 * button.
	 */
	private static final int TAG_OFFSET = 90;
	private List<FramedSquareButton> _photoButtons;
	private LinearLayout _photoListButtonArea;
	private int _buttonWidth;
	private PhotoList.PhotoListListener _listener;
	private Drawable _newPhotoDrawable;
	private List<Bitmap> _previews;
	private List<String> _imageFilenames;

	public CustomPhotoList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_photolist, this);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		_newPhotoDrawable = ContextCompat.getDrawable(context, R.drawable.registration_image_newphoto);
		_photoListButtonArea = (LinearLayout) findViewById(R.id.photoListButtonArea);
		_previews = new ArrayList<>();
		_photoButtons = new ArrayList<>();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// For example, a width of 500 gives 100 px. Only buttons created after this use the new
		// width; existing ones keep theirs.
		_buttonWidth = getWidth() / NUMBER_OF_BUTTONS_FIT_ON_SCREEN;
		renderButtons();
	}

	public void updateImages(List<String> photoPaths) {
		_imageFilenames = photoPaths;
	}

	/* Internal rendering methods */

	private void renderButtons() {
		// Ensures one button per photo plus one, so the indices below are valid.
		adjustPhotoButtons();
		for(int i = 0; i < _imageFilenames.size(); i++) {
			Bitmap bitmapButton;
			FramedSquareButton button = _photoButtons.get(i);
			String imagePath = _imageFilenames.get(i);
			// Loads and masks each photo again on every render, even when the path has not
			// changed.
			bitmapButton = new BitmapHelper().BitmapButtonMask(imagePath);
			button.setButtonBackground(bitmapButton);
			// Recycles and replaces a bitmap only when a preview is already held at this index.
			if (i < _previews.size()) {
				_previews.get(i).recycle();
				_previews.set(i, bitmapButton);
			}
		}
		// The last button is always the new-photo button, whatever it showed before.
		_photoButtons.get(_photoButtons.size() - 1).setButtonBackground(_newPhotoDrawable);
	}

	private void adjustPhotoButtons() {
		// For example, with 3 photos and 6 buttons, two are removed from the end. With 3 photos
		// and 2 buttons, two are appended with tags 92 and 93.
		int requiredButtons = _imageFilenames.size() + 1;
		for (int i=_photoButtons.size(); i<requiredButtons; i++) {
			FramedSquareButton button = new FramedSquareButton(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_buttonWidth, getHeight());
			button.setLayoutParams(params);
			button.setTag(i + TAG_OFFSET);
			button.setOnClickListener(this);
			_photoListButtonArea.addView(button);
			_photoButtons.add(button);
		}
		// Removes from the end so the remaining buttons keep tags that match their positions.
		for (int i=_photoButtons.size(); i>requiredButtons; i--) {
			FramedSquareButton button = _photoButtons.get(i - 1);
			_photoListButtonArea.removeView(button);
			_photoButtons.remove(button);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	/* Interface definition for manually wiring up the new-photo/show-photo buttons */

	@Override
	public void onClick(View v) {
		// With no listener set, taps are ignored.
		if (_listener != null) {
			int tag = (int) v.getTag();
			_listener.photoButtonAtIndex(tag - TAG_OFFSET);
		}
	}
	
	public void setPhotoListListener(PhotoList.PhotoListListener listener) {
		_listener = listener;
	}

	public interface PhotoListListener {
		void photoButtonAtIndex(int index);
	}
}
