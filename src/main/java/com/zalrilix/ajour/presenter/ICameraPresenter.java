/*
 * Contract for a camera presenter that supplies an image file and saves captured image paths along
 * with the camera result code.
 */
package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.util.IOFile;

import java.util.ArrayList;

public interface ICameraPresenter extends IPresenter {
    IOFile getImageFile();

    void saveImagesInvoked(int cameraResult, ArrayList<String> imagePaths);
}
