/*
 * Extends IPresenter for a photo viewer. saveImageInvoked takes the Bitmap together with a
 * metadata string, and stringIsNotEmpty is the only query.
 */
package com.zalrilix.ajour.presenter;

import android.graphics.Bitmap;

public interface IPhotoViewerPresenter extends IPresenter {
    void deletePhoto();
    void saveEditedImage();
    void cancelInvoked();
    void photoEdited();
    void viewReady();
    boolean stringIsNotEmpty(String string);
    void backPressed();
    void updateDrawingView(int registrationsIndex);
    void saveImageInvoked(Bitmap photo, String metadata);
}
