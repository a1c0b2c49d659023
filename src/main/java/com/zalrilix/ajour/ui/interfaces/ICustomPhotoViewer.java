/*
 * Photo viewer contract: callers switch it between CustomPhotoViewerPresenter.PhotoMode values and
 * refresh it from a PhotoViewerModel or from an image list with a current position. It can also
 * save a drawing onto a bitmap, refresh its drawing view, or delete a photo.
 */
package com.zalrilix.ajour.ui.interfaces;

import android.graphics.Bitmap;

import com.zalrilix.ajour.presenter.CustomPhotoViewerPresenter;
import com.zalrilix.ajour.ui.viewmodels.PhotoViewerModel;

import java.util.ArrayList;

public interface ICustomPhotoViewer extends IAjourActivity {
    void saveDrawingOnBitmap(Bitmap editBitmap);

    void setMode(CustomPhotoViewerPresenter.PhotoMode editMode);

    void updateView(PhotoViewerModel viewModel);

    void updateRegister(ArrayList<String> listImages, int position);

    void updateDrawingView(int viewPaintingMode);

    void deletePhoto();
}
