/*
 * Presents a single photo in show and draw modes. The constructor looks up the File record by id,
 * uses the given image path as the drawing source and builds a PhotoViewerModel that the view
 * renders in viewReady and after edits. Drawing on an image larger than 4096 pixels on either side
 * first asks to resize, and confirming resizes the source and re-enters drawing. saveImageInvoked
 * writes the drawing to a given path and stays open, while saveEditedImage writes it over the
 * Original preview, refreshes the file's status, thumbnail and sync state and finishes with
 * EDITED_IMAGE_FM; both report failure through _saveFailed.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileStatus;
import com.zalrilix.ajour.dto.enums.FileContentState;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.ui.interfaces.ICustomPhotoViewer;
import com.zalrilix.ajour.ui.viewmodels.PhotoViewerModel;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.Dimension;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;

import java.util.UUID;

public class CustomPhotoViewerPresenter
        extends BasePresenter<ICustomPhotoViewer>
        implements IPhotoViewerPresenter {
    /**
     * Request codes passed to confirm and matched in confirmed; EDITED_IMAGE_FM is instead the
     * result code passed to finishActivity.
     */
    private static final int CONFIRM_RESIZE_IMAGE = 1;
    private static final int CONFIRM_DELETE_PHOTO = 5;
    private static final int EDITED_IMAGE_FM = 7;
    private PhotoViewerModel _model;
    private final boolean _editable;
    private boolean isDrawingOnCleanPreview;
    private final FileService _fileService;
    private final File _file;
    private String _imagePath;
    /**
     * Path used for the size check, resizing and decoding; it starts as the given image path and
     * is replaced after a successful save.
     */
    private String sourceFilename;
    private boolean hideDeleteButton;
    /**
     * Reset at the start of each save and set only when the save throws; callers read it right
     * after the call.
     */
    private boolean _saveFailed;


    public CustomPhotoViewerPresenter(ICustomPhotoViewer view,
                                      Bundle savedInstanceState,
                                      boolean editable,
                                      String imagePath,
                                      UUID fileId,
                                      boolean hideDeleteButton
                                      ) {
        super(view, savedInstanceState);
        _editable = editable;
        isDrawingOnCleanPreview = false;
        _imagePath = imagePath;
        _fileService = new FileService();
        _file = _fileService.getFileById(fileId);
        this.hideDeleteButton = hideDeleteButton;
        sourceFilename = findBestPreview();
        updateModel();
    }

    private String findBestPreview() {
        return _imagePath;
    }

    private void updateModel() {
        _model = new PhotoViewerModel();
        // Deletable and cleanable follow _editable, but editable also requires an Original preview
        // when the file record was found, e.g. an editable viewer with no Original is not
        // editable.
        _model.setDeletable(_editable);
        _model.setCleanable(_editable);
        _model.setHideDeleteButton(hideDeleteButton);

        if (_file != null) {
            boolean originalFileThere = _fileService.doesPreviewExists(_file, PreviewType.Original);
            _model.setEditable(_editable & (originalFileThere));
        } else {
            _model.setEditable(_editable);
        }
    }

    @Override
    public void viewReady() {
        getView().updateView(_model);
    }

    @Override
    public void saveImageInvoked(Bitmap bitmap, String destination) {
        // A non-editable viewer ignores save requests.
        if (!_editable) {
            return;
        }
        saveToBitmap(bitmap, destination);
        if (_saveFailed) {
            showMessage(R.string.archive_error_save);
            return;
        }
        // Rebuilds the model only; the view is not refreshed with it here.
        reloadImage();
        getView().setMode(PhotoMode.Show);

    }

    @Override
    public boolean stringIsNotEmpty(String mString) {
        // The literal text "null" counts as empty, so null, "null" and "  " give false while " a "
        // gives true.
        boolean isNotNull = (mString != null && !mString.equals("null"));
        if (isNotNull) {
            boolean isEmpty = mString.trim().equals("");
            return (!isEmpty);
        } else {
            return false;
        }

    }

    @Override
    public void updateDrawingView(int mode) {
        getView().updateDrawingView(mode);
    }

    public void drawInvoked() {
        if (_editable) {
            Dimension d = BitmapHelper.getImageDimensions(sourceFilename);

            // Either side over 4096 needs confirmation, e.g. 5000x3000 asks first, while 4096x4096
            // goes straight to drawing.
            if (d.getWidth() > 4096 || d.getHeight() > 4096) {
                confirm(R.string.photo_confirm_resize_photo_title, R.string.photo_confirm_resize_photo, CONFIRM_RESIZE_IMAGE);
            } else {
                getView().setMode(PhotoMode.Draw);
                getView().updateView(_model);
            }
        }
    }

    private void reloadImage() {
        updateModel();
    }

    @Override
    public void cancelInvoked() {
        getView().setMode(PhotoMode.Show);
        if (isDrawingOnCleanPreview) {
            sourceFilename = findBestPreview();
            isDrawingOnCleanPreview = false;
            _model.setCleanable(true);
            getView().updateView(_model);
        }
    }

    @Override
    public void photoEdited() {
        _model.setCleanable(true);
        getView().updateView(_model);
    }


    @Override
    public void confirmed(
            int requestCode) {
        switch (requestCode) {
            case CONFIRM_DELETE_PHOTO:
                getView().deletePhoto();
                break;
            case CONFIRM_RESIZE_IMAGE:
                // Shrinks the source file to fit 4096x4096, then drawInvoked checks the size again
                // before entering draw mode.
                Dimension dimension = new Dimension(4096, 4096);
                BitmapHelper.rotateAndResizeToMax(sourceFilename, dimension);
                reloadImage();
                drawInvoked();
                break;
        }
    }

    @Override
    public void backPressed() {
        // Back closes the viewer with RESULT_CANCELED and saves nothing.
        finishActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void saveEditedImage() {
        if (!_editable) {
            return;
        }
        saveImage();
        if (_saveFailed) {
            // The spinner is hidden only on this failure path; success just finishes the activity.
            hideSpinner();
            showMessage(R.string.archive_error_save);
            return;
        }
        finishActivity(EDITED_IMAGE_FM);
    }

    @Override
    public void deletePhoto() {
        confirm(R.string.photo_delete_image, R.string.photo_confirm_delete_photo, CONFIRM_DELETE_PHOTO);
    }

    /**
     * Save errors are logged and flagged, so saveEditedImage does not finish with EDITED_IMAGE_FM.
     */
    private void saveImage() {
        Bitmap bitmap = null;
        _saveFailed = false;
        try {
            // Only when no Clean preview exists yet is one created and the content state set to
            // Augmented, which happens before Original is overwritten below.
            if ((!_fileService.doesPreviewExists(_file, PreviewType.Clean))) {
                _fileService.createPreview(_file, PreviewType.Clean);
                _fileService.setFileContentStatus(_file, FileContentState.Augmented);
            }

            // Decodes at full size into a mutable ARGB_8888 bitmap so the view can draw onto its
            // pixels.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inScaled = false;
            o.inMutable = true;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(sourceFilename, o);

            getView().saveDrawingOnBitmap(bitmap);

            // The edited bitmap is written to the Original preview path, not back to
            // sourceFilename.
            String fileName = _fileService.getPathForFile(_file, PreviewType.Original);

            BitmapHelper.saveBitmapToPath(fileName, bitmap);

            // Status comes first, then the thumbnail, sync state and file record are refreshed
            // from the new Original.
            updateContentStatus();
            _fileService.createPreview(_file, PreviewType.Thumbnail);
            _fileService.updateSyncState(_file);
            _fileService.updateFile(_file);

            // Later edits in this viewer start from the saved Original.
            sourceFilename = fileName;
        } catch (Exception ex) {
            LogHelper.logException(ex);
            _saveFailed = true;
        } finally {
            // Recycling in finally frees the bitmap's pixels whether or not the save succeeded.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private void saveToBitmap(Bitmap bitmap, String sourceFilename) {
        _saveFailed = false;
        try {
            getView().saveDrawingOnBitmap(bitmap);
            BitmapHelper.saveBitmapToPath(sourceFilename, bitmap);
            // The destination becomes the new source only after a successful write.
            this.sourceFilename = sourceFilename;
        } catch (Exception ex) {
            LogHelper.logException(ex);
            _saveFailed = true;
        }
    }

    private void updateContentStatus() {
        FileStatus status = _fileService.getContentStatusForFile(_file);
        // A missing status or one such as Updated becomes Updated, while Augmented is kept.
        if (status == null || status.getFileContentState() != FileContentState.Augmented) {
            _fileService.setFileContentStatus(_file, FileContentState.Updated);
        }
    }

    public enum PhotoMode {Show, Draw}
}
