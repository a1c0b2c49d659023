/*
 * Finishes the camera screen and names new photo files. saveImagesInvoked returns the image paths
 * and their count to the calling activity with RESULT_OK. getImageFile creates an IOFile in the
 * storage directory named image, then a random UUID, then .jpg.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.activity.ImageSelectionMode;
import com.zalrilix.ajour.ui.interfaces.ICameraView;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.StorageHelper;

import java.util.ArrayList;
import java.util.UUID;

public class CameraPresenter extends BasePresenter<ICameraView> implements ICameraPresenter
{
	private ImageSelectionMode _selectionMode;
	
	public CameraPresenter(ICameraView view, Bundle savedInstanceState, ImageSelectionMode selectionMode)
	{
		super(view, savedInstanceState);
		_selectionMode = selectionMode;
		
		// init runs a second time here, now with _selectionMode set; the base constructor's call
		// ran before this field was assigned.
		init();
	}
	
	@Override
	public void saveImagesInvoked(int imageCount, ArrayList<String> imagePaths)
	{
		if (_selectionMode == ImageSelectionMode.Multiple)
			showSpinner(R.string.registration_saving_photo);
		
		Intent returnIntent = new Intent();
		returnIntent.putExtra("numberOfImages", imagePaths.size());
		returnIntent.putExtra("path", imagePaths);
		
		finishActivity(RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	public IOFile getImageFile()
	{
		IOFile imageFile = null;
		String uniqueString = StorageHelper.getStorageDir();
		// A random UUID gives each call its own name, so an earlier photo is not overwritten.
		String filenameId = UUID.randomUUID().toString();
		try
		{
			imageFile = new IOFile(uniqueString, "image" + filenameId + ".jpg");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return imageFile;
	}
}
