/*
 * Horizontally scrolling row of photo buttons, one per slot up to a maximum. Slots with a file
 * show a rounded preview, and empty slots show the camera drawable. updateImages only records the
 * slot count and file list. Drawing happens in onWindowFocusChanged, which resizes the button row
 * and then decodes each file. Each button's tag holds its index plus an offset, so onClick can
 * report the tapped slot to the PhotoListListener.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

public class PhotoList extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * Added to each button's index to form its view tag, and subtracted again in onClick.
	 */
	private static final int TAG_OFFSET = 100;
	/**
	 * The list must hold at least this many files before growth marks the row for scrolling to the
	 * end.
	 */
	private static final int MINIMUM_NUMBER_OF_BUTTONS = 4;
	
	private LinearLayout _photoListButtonArea;
	private PhotoListListener _listener;
	private List<String> _imageFilenames;
	private List<RegistrationPhotoRoundedButton> _photoButtons;
	private List<Bitmap> _previews;
	private Drawable _newPhotoDrawable;
	private int _buttonWidth, _buttonHeight;
	private boolean _shouldScrollToEnd;
	private Context mContext;
	private int _maxThumbnails;

	public PhotoList(Context context, AttributeSet attrs) {		
		super (context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			// The inflated layout must contain photoListButtonArea, which receives the generated
			// buttons.
			inflater.inflate(R.layout.widget_photolist, this);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		_newPhotoDrawable = ContextCompat.getDrawable(context, 
				R.drawable.ic_camera_button);

		_photoListButtonArea = findViewById(R.id.photoListButtonArea);
		_previews = new ArrayList<>();
		_photoButtons = new ArrayList<>();
		_shouldScrollToEnd = false;
		mContext=context;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		
		_buttonWidth = _newPhotoDrawable.getIntrinsicWidth();
		_buttonHeight = _newPhotoDrawable.getIntrinsicHeight();
		
		renderButtons();
	}
	
	/**
	 * Only stores values; nothing is drawn until the window focus changes. Example: going from 3
	 * to 4 files sets the scroll flag, while 4 to 4 or a first call with no previous list does
	 * not.
	 */
	public void updateImages(int maxThumbnails, List<String> imageFilenames) {
		_maxThumbnails = maxThumbnails;
		
		if (_imageFilenames != null &&
			imageFilenames.size() >= MINIMUM_NUMBER_OF_BUTTONS &&
			imageFilenames.size() > _imageFilenames.size()) {
			_shouldScrollToEnd = true;
		}
		
		_imageFilenames = imageFilenames;
	}
	
	/**
	 * Needs updateImages to have run first, since _imageFilenames is read without a null check.
	 * The file count must not exceed _maxThumbnails, or the button lookup goes out of range.
	 */
	private void renderButtons() {
		if (_maxThumbnails != _photoButtons.size()) {
			adjustPhotoButtons(_maxThumbnails);
		}
		
		for (int i = 0; i < _imageFilenames.size(); i++) {
			RegistrationPhotoRoundedButton button = _photoButtons.get(i);
			String filename = _imageFilenames.get(i);
			// Each file is decoded again on every render, with fresh BitmapHelper instances.
			Bitmap photoBitmap = new BitmapHelper().decodeFile(filename, 120, 120);
			Bitmap previewBitmap = null;
			
			// A photo that cannot be decoded leaves the button's background unchanged
			if (photoBitmap != null) {
				previewBitmap = new BitmapHelper().getRoundedBitmap(
						photoBitmap, 4);
				button.setButtonBackground(previewBitmap);
			}
			
			if (i < _previews.size()) {
				_previews.get(i).recycle();
				
				if (previewBitmap != null) {
					_previews.set(i, previewBitmap);
				}
			}
		}
		
		// Slots after the last file are reset to the camera drawable, which also clears previews
		// left from a longer earlier list.
		for (int i = _imageFilenames.size(); i < _maxThumbnails; i++) {
			RegistrationPhotoRoundedButton button = _photoButtons.get(i);
			
			button.setButtonBackground(_newPhotoDrawable);
			
			if (i < _previews.size()) {
                _previews.get(i).recycle();
			}
		}
	}
	
	private void adjustPhotoButtons(int numberOfButtons) {
		// A positive delta appends buttons and a negative delta removes them from the end; zero
		// creates nothing and the removal loop does not run.
		int buttonDelta = numberOfButtons - _photoButtons.size(),
				currentSize = _photoButtons.size();
		
		// The cast requires ic_camera_button to be a bitmap resource; its pixel size is passed to
		// each new button.
		BitmapDrawable drawable = (BitmapDrawable)ContextCompat.getDrawable(getContext(),
						R.drawable.ic_camera_button);
		
		if (buttonDelta > 0) {
			for (int i = currentSize; i < numberOfButtons; i++) {
				// Create new buttons
				RegistrationPhotoRoundedButton photoButton = new RegistrationPhotoRoundedButton(
						getContext(), drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight());
				// Each button is 80 by 60 dp with 5 dp margins on the left and right, converted to
				// pixels with this view's context.
				FrameLayout.LayoutParams layoutparam= new FrameLayout.LayoutParams(
						BitmapHelper.convertDpToPixel(80f, mContext), BitmapHelper.convertDpToPixel(60f, mContext));
				layoutparam.setMargins(BitmapHelper.convertDpToPixel(5, mContext), 0, 
					BitmapHelper.convertDpToPixel(5, mContext), 0);
				photoButton.setLayoutParams(layoutparam);
				// Example: the button at index 2 gets tag 102, and onClick turns it back into
				// index 2.
				photoButton.setTag(TAG_OFFSET + i);
				photoButton.setOnClickListener(this);
				_photoListButtonArea.addView(photoButton);
				_photoButtons.add(photoButton);
			}
		} else {
			// Example: going from 5 to 3 buttons removes indexes 4 and then 3, so the tags of the
			// remaining buttons still match their positions.
			for (int i = currentSize; i > numberOfButtons; i--) {
				// Remove buttons no longer needed
				RegistrationPhotoRoundedButton photoButton = _photoButtons.get(i-1);
				_photoListButtonArea.removeView(photoButton);
				_photoButtons.remove(photoButton);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (_shouldScrollToEnd) {
			_shouldScrollToEnd = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (_listener != null) {
			// Every clickable child registered here is a generated button whose tag is an Integer.
			int tag = (Integer)v.getTag();
			_listener.photoButtonAtIndex(tag - TAG_OFFSET);
		}
	}
	
	public void setPhotoListListener(PhotoListListener listener) {
		_listener = listener;
	}
	
	public interface PhotoListListener {
		void photoButtonAtIndex(int index);
	}
}
