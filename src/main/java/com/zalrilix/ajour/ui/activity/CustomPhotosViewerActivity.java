/*
 * Shows an image file named in the launching intent as an editable photo: it decodes the file,
 * rotates it by its EXIF orientation and hands it to a DrawingView, where the user draws freehand
 * strokes or places rectangles and text in the chosen color. Toolbar click handlers switch between
 * three modes (freehand, rectangle, text), kept in boolean flags. Touch events on the drawing view
 * become path calls only in freehand mode. A presenter built in onCreate handles saving, deleting
 * and back navigation, and calls back into updateView, setMode, updateRegister and deletePhoto.
 * The caller gets its result through finishActivity, with a result code and extras for the path
 * list, image index and new-image flag.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.ColorPickerAdapter;
import com.zalrilix.ajour.presenter.CustomPhotoViewerPresenter;
import com.zalrilix.ajour.presenter.IPhotoViewerPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.ICustomPhotoViewer;
import com.zalrilix.ajour.ui.viewmodels.PhotoViewerModel;
import com.zalrilix.ajour.ui.widget.AjourImageViewer;
import com.zalrilix.ajour.ui.widget.ColorCircleDrawable;
import com.zalrilix.ajour.ui.widget.CustomColorList;
import com.zalrilix.ajour.ui.widget.DrawingTextView;
import com.zalrilix.ajour.ui.widget.DrawingView;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.OnPhotoEditListener;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.Constants;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ViewType;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the presenter's view, the color list's listener, the drawing view's edit listener and
 * the drawing view's touch listener; initListeners and initDrawingView register it on the drawing
 * view.
 */
public class CustomPhotosViewerActivity extends AjourActivity implements
        ICustomPhotoViewer, CustomColorList.ColorChangeListener, OnPhotoEditListener, View.OnTouchListener {

    @BindView(R.id.photoviewer_root)
    View _rootView;

    @BindView(R.id.drawing_view)
    DrawingView drawingView;

    @BindView(R.id.color_layout)
    View colorLayout;

    @BindView(R.id.drawing_view_color_picker_recycler_view)
    RecyclerView drawingViewColorPickerRecyclerView;

    @BindView(R.id.parent_image_rl)
    RelativeLayout parentImageRelativeLayout;

    @BindView(R.id.photo_edit_iv)
    AjourImageViewer photoEditImageView;

    @BindView(R.id.cancel_drawing)
    ImageView imageCancelDrawing;

    @BindView(R.id.photoviewer_button_square)
    View _squareButton;

    @BindView(R.id.photoviewer_button_color)
    View _colorButton;

    @BindView(R.id.photoviewer_button_undo)
    View _undoButton;

    /**
     * Result code passed to finishActivity by deletePhoto.
     */
    public static final int RESULT_DELETED = 2;

    /**
     * Read from the "imageIndex" extra (default 0) and echoed back in every result, so the caller
     * can tell which image was edited or deleted.
     */
    private int imageIndex;

    /**
     * When true, pressSaveDrawing goes through the save path even if nothing was drawn or added.
     */
    private boolean newImage;
    /**
     * When true, saving first writes the bitmap through the presenter, and updateRegister returns
     * a result instead of asking the presenter to save.
     */
    private boolean isCameraSession;
    /**
     * Freehand mode flag; while it is false, onTouch passes events on without touching any path.
     */
    private boolean checkDrawingState = false;
    /**
     * Result code used by updateRegister when it finishes with the edited path list.
     */
    private static final int RESULT_EDITED_PHOTO = 11;

    @BindView(R.id.photoviewer_button_undo_image)
    View _undoButtonImage;

    @BindView(R.id.colorMenuContent)
    CustomColorList _colorList;

    /**
     * Set by updateColorList to the third preset color and replaced by onColorChange; it sets the
     * brush color, rectangle color, text color and the color button's circle.
     */
    private int currentSelectedColor;
    private String currentImagePath;
    /**
     * Mirrors whether the color slider was opened from the color button; onColorChange sets it
     * back to false after it closes the slider.
     */
    private boolean colorPickerState = false;
    List<Integer> colors;

    @BindView(R.id.photoviewer_button_text)
    View _textButton;

    @BindView(R.id.photoviewer_button_drawing)
    View drawingButtonView;

    @BindView(R.id.photoviewer_button_delete)
    View drawingButtonDelete;

    @BindView(R.id.photoviewer_button_delete_image)
    ImageView imageDeleteButton;

    @BindView(R.id.colorMenuSlider)
    MultiDirectionSlidingDrawer _colorSlider;

    @BindView(R.id.toolBar)
    View drawingElements;

    @BindView(R.id.save_drawing)
    ImageButton imageSaveDrawing;

    private IPhotoViewerPresenter _photoViewerPresenter;
    private PhotoViewerModel _model;
    /**
     * After onCreate this holds the decoded, EXIF-rotated bitmap, which saveImage gives to the
     * presenter along with the path.
     */
    private Bitmap currentBitmap;
    /**
     * Set by setMode; true only for PhotoMode.Draw.
     */
    private boolean drawingEnabled;

    /**
     * Records whether the previous touch event landed inside the image bounds; onTouch uses it to
     * choose between extending the current path and starting a new one.
     */
    private boolean isDrawing;
    /**
     * Rectangle and text mode flags; each toolbar handler sets at most one of them to true, so a
     * tap on the image adds at most one item.
     */
    private boolean checkRectangle = false;
    private boolean checkText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_viewer);

        // Binding has to come before any use of the annotated fields, which stay null until this
        // call.
        ButterKnife.bind(this);

        // Missing extras fall back to defaults: "Editable" and "hideDeleteButton" default to true,
        // while "newImage" and "isCameraSession" default to false.
        Intent intent = getIntent();
        currentImagePath = intent.getStringExtra("path");
        newImage = intent.getBooleanExtra("newImage", false);
        imageIndex = intent.getIntExtra("imageIndex", 0);
        UUID fileId = (UUID) intent.getSerializableExtra("FileId");
        boolean canEditAndDelete = intent.getBooleanExtra("Editable", true);
        isCameraSession = intent.getBooleanExtra("isCameraSession", false);
        boolean hideDeleteButton = intent.getBooleanExtra("hideDeleteButton", true);

        _photoViewerPresenter = new CustomPhotoViewerPresenter(
                this,
                savedInstanceState,
                canEditAndDelete,
                currentImagePath,
                fileId,
                hideDeleteButton);

        // Must run before the color button background and initDrawingView, because both read
        // currentSelectedColor, which is first set here.
        updateColorList();

        // inScaled false decodes at the file's pixel size with no density scaling; inMutable true
        // returns a bitmap that can be drawn on later.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inMutable = true;
        currentBitmap = BitmapFactory.decodeFile(currentImagePath, opt);
        // The decoded pixels are rotated by the EXIF tag so that the shown image, and the bitmap
        // handed on at save time, are upright.
        int orientation = BitmapHelper.GetExifOrientation(currentImagePath);
        Bitmap originalBitmap = BitmapHelper.rotateBitmap(currentBitmap, orientation);

        ImageSource imageSource;
        imageSource = ImageSource.bitmap(originalBitmap);

        currentBitmap = originalBitmap;
        drawingView.setImage(imageSource);

        initListeners();

        _colorButton.setBackground(new ColorCircleDrawable(currentSelectedColor));

        initDrawingView();

        initWidgets();

        // Opens with freehand mode off, which gives the drawing button its inactive background and
        // hides the color picker row.
        updateDrawingView(false);

        // Called last, after the widgets are wired, because the presenter can react by calling
        // updateView or setMode, which use the bound views.
        _photoViewerPresenter.viewReady();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Requests a 32-bit RGBA window surface for the image and its drawing layer.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    // --- Public methods --

    @OnClick(R.id.photoviewer_button_square)
    public void pressSquareButton() {
        // Toggles rectangle mode and switches freehand and text off. disableSquareView receives
        // the inverse of the new state: going from off to on sets checkRectangle true and calls
        // disableSquareView(false) and disableEditingText(false).
        boolean newRectangleState = !checkRectangle;
        checkRectangle = newRectangleState;

        _squareButton.setBackground(newRectangleState ? ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_active_background) : ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));

        checkDrawingState = false;
        updateDrawingView(false);
        boolean newTextState = false;
        checkText = newTextState;

        _textButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));
        drawingView.disableSquareView(!newRectangleState);
        drawingView.disableEditingText(newTextState);
    }

    @OnClick(R.id.photoviewer_button_text)
    public void pressTextButton() {
        // Toggles text mode and switches rectangle and freehand off. Unlike the square view,
        // disableEditingText receives the text flag itself.
        boolean newTextState = !checkText;
        checkText = newTextState;

        _textButton.setBackground(newTextState ? ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_active_background) : ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));

        boolean newRectangleState = false;
        checkRectangle = newRectangleState;

        _squareButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));

        checkDrawingState = false;
        drawingView.disableEditingText(newTextState);
        updateDrawingView(false);
        drawingView.disableSquareView(true);
    }

    @OnClick(R.id.save_drawing)
    public void pressSaveDrawing() {
        // Resets text editing and the square view before counting what has been added.
        drawingView.disableEditingText(false);
        drawingView.disableSquareView(true);
        int pathCount = drawingView.getPathCount();
        // Saves only when there is at least one path, at least one added view, or the image is
        // new. For example, with no strokes, no views and newImage false, the press acts like
        // cancel and goes through the presenter's back handling.
        if (pathCount > 0 || drawingView.getAddedViewsCount() > 0 || newImage) {
            showSpinner(R.string.registration_saving_photo);
            // In camera sessions the bitmap is saved first; updateRegister then reports a single
            // path with a count of 1.
            if (isCameraSession) {
                saveImage();
            }
            updateRegister(new ArrayList<>(Collections.singletonList(currentImagePath)), 1);
        } else {
            cancelButton();
        }
    }

    @OnClick(R.id.photoviewer_button_color)
    public void pressColorButton() {
        // Each press flips the slider state, and the button circle is redrawn in the current color
        // either way.
        colorPickerState = !colorPickerState;
        _colorButton.setBackground(new ColorCircleDrawable(currentSelectedColor));

        if (colorPickerState) {
            _colorSlider.animateOpen();
            colorLayout.setVisibility(View.VISIBLE);
        } else {
            _colorSlider.animateClose();
            colorLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.photoviewer_button_undo)
    public void undoDrawing() {
        // Only the last path is removed. The button is then disabled until setMode, initWidgets or
        // the first finished stroke in onTouch enables it again.
        if (drawingView != null) {
            drawingView.removeLastPath();
        }
        _undoButton.setEnabled(false);
    }

    @OnClick(R.id.photoviewer_button_drawing)
    public void pressDrawingButton() {
        // Toggles freehand mode and switches rectangle and text off; updateDrawingView updates the
        // button background and the color picker row.
        checkDrawingState = !checkDrawingState;
        if (checkDrawingState) {
            updateDrawingView(true);
        } else {
            updateDrawingView(false);
        }

        _textButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));

        boolean newTextState = false;
        boolean newRectangleState = false;
        checkRectangle = newRectangleState;
        checkText = newTextState;
        _squareButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_photoviewer_background));


        drawingView.disableSquareView(true);
        drawingView.disableEditingText(newTextState);
    }

    @OnClick(R.id.cancel_drawing)
    public void cancelButton() {
        // Also reached from pressSaveDrawing when there is nothing to save.
        _photoViewerPresenter.backPressed();
    }

    @OnClick(R.id.photoviewer_button_delete)
    public void pressDeleteButton() {
        _photoViewerPresenter.deletePhoto();
    }

    // -- ICustomPhotoViewer Implementation --

    @Override
    public void onBackPressed() {
        // Sends the system back key to the presenter instead of using the default finish.
        _photoViewerPresenter.backPressed();
    }

    @Override
    public View getRootView() {
        return _rootView;
    }

    @Override
    public IPresenter getPresenter() {
        return _photoViewerPresenter;
    }

    public void saveImage() {
        _photoViewerPresenter.saveImageInvoked(currentBitmap, currentImagePath);
    }

    @Override
    public void updateView(PhotoViewerModel model) {
        _model = model;

        // Read-only images keep the toolbar visible but hide every editing button.
        if (!_model.getEditable()) {
            drawingElements.setVisibility(View.VISIBLE);
            _colorButton.setVisibility(View.GONE);
            _textButton.setVisibility(View.GONE);
            _squareButton.setVisibility(View.GONE);
            _undoButton.setVisibility(View.GONE);
            drawingButtonView.setVisibility(View.GONE);
        }

        // Non-deletable images always hide both delete buttons; deletable ones show them only when
        // the model's hideDeleteButton is false.
        if (!_model.getDeletable()) {
            drawingButtonDelete.setVisibility(View.GONE);
            imageDeleteButton.setVisibility(View.GONE);
        } else {
            drawingButtonDelete.setVisibility(_model.hideDeleteButton() ? View.GONE : View.VISIBLE);
            imageDeleteButton.setVisibility(_model.hideDeleteButton() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateDrawingView (int visibility) {

    }

    @Override
    public void setMode(CustomPhotoViewerPresenter.PhotoMode mode) {
        // The color button is shown in both modes; leaving draw mode while the slider is open also
        // closes the slider and hides the color layout.
        drawingEnabled = (mode == CustomPhotoViewerPresenter.PhotoMode.Draw);
        _colorButton.setVisibility(View.VISIBLE);
        drawingButtonView.setBackground(ContextCompat.getDrawable(this, drawingEnabled ? R.drawable.circle_photoviewer_active_background : R.drawable.circle_photoviewer_background));
        _undoButton.setEnabled(true);

        if (!drawingEnabled && _colorSlider.isOpened()) {
            _colorButton.setBackground(new ColorCircleDrawable(currentSelectedColor));
            _colorSlider.animateClose();
            colorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveDrawingOnBitmap(Bitmap bitmap) {
        // The presenter supplies the bitmap, and the drawing layer is rendered onto it.
        drawingView.drawLayerOnBitmap(bitmap);
    }

    @Override
    public void updateRegister(ArrayList<String> updatePhotos, int numberOfPhotos) {
        // Reads _model, so it depends on the presenter having called updateView first. Camera
        // sessions and read-only images finish with the path list; all other cases ask the
        // presenter to save the edited image.
        if (isCameraSession || !_model.getEditable()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("numberOfImages", numberOfPhotos);
            returnIntent.putExtra("path", updatePhotos);
            returnIntent.putExtra("imageIndex", imageIndex);
            returnIntent.putExtra("newImage", newImage);
            finishActivity(RESULT_EDITED_PHOTO, returnIntent);
        } else {
            _photoViewerPresenter.saveEditedImage();
        }
    }

    @Override
    public void deletePhoto() {
        // The delete result carries a count of 1 and no "path" extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("numberOfImages", 1);
        returnIntent.putExtra("imageIndex", imageIndex);
        returnIntent.putExtra("newImage", newImage);
        finishActivity(RESULT_DELETED, returnIntent);
    }

    //region CustomColorList.ColorChangeListener

    @Override
    public void onColorChange(int color) {
        // Picking a color closes the picker, updates the button circle and sets the brush color in
        // a single step.
        colorPickerState = false;
        currentSelectedColor = color;
        _colorButton.setBackground(new ColorCircleDrawable(currentSelectedColor));
        _colorSlider.animateClose();
        drawingView.setBrushColor(currentSelectedColor);
        colorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {

    }

    @Override
    public void onTextClickListener(DrawingTextView view) {
        LogHelper.logInfo("onTextClickListener: ");
        // Opens the popup with empty initial text, so its field starts blank and the entry
        // replaces the tapped view's text.
        openAddTextPopupWindow("", currentSelectedColor, view);
    }

    @OnClick(2131362140)
    void drawingRectangleInvoked() {

        // Adds a rectangle image in the current color in rectangle mode, or placeholder text in
        // text mode; with neither mode on, the click does nothing.
        if (checkRectangle) {
            drawingView.addImage(Constants.Companion.getRectangleImage(this, currentSelectedColor));
        }
        if (checkText) {
            addText(getResources().getString(R.string.camera_photo_placeholder_text), currentSelectedColor);
        }
    }

    // Other Methods

    private void initDrawingView() {
        // The drawing view is given the parent layout and both of its listeners, and starts with
        // the brush in currentSelectedColor.
        drawingView.initViews(parentImageRelativeLayout);
        drawingView.setOnPhotoEditViewListener(this);
        drawingView.setTextViewListener(this);
        drawingView.setBrushColor(currentSelectedColor);
    }

    private void openAddTextPopupWindow(String text, int colorCode, DrawingTextView view) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes a PopupWindow's content rather than
        // part of the activity layout.
        View customView = inflater.inflate(R.layout.add_text_popup_window, null);
        EditText addTextEditText = customView.findViewById(R.id.add_text_edit_text);

        addTextEditText.setTextColor(currentSelectedColor);
        addTextEditText.requestFocus();
        TextView addTextDoneTextView = customView.findViewById(R.id.add_text_done_tv);

        // Prefills the field only when the presenter judges the text non-empty; the call from
        // onTextClickListener passes "", so it is skipped.
        if (_photoViewerPresenter.stringIsNotEmpty(text)) {
            addTextEditText.setText(text);
            addTextEditText.setTextColor(currentSelectedColor);
        }

        // A full-screen, focusable popup lets the EditText take key input; the soft keyboard is
        // then forced open.
        PopupWindow pop = new PopupWindow(this);
        pop.setContentView(customView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(null);
        pop.showAtLocation(customView, Gravity.TOP, 0, 0);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // On Done, the typed text goes back to the tapped view in the current color, the keyboard
        // is hidden through the clicked view's window token and the popup is dismissed.
        addTextDoneTextView.setOnClickListener(v -> {
            view.setText(addTextEditText.getText().toString(), currentSelectedColor);

            InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);

            pop.dismiss();
        });
    }

    private void addText(String text, int colorCode) {
        drawingView.addText(text, colorCode);
    }

    private void updateDrawingView(boolean isDrawingState) {
        // The drawing button's background reflects the requested state in both branches.
        drawingButtonView.setBackground(ContextCompat.getDrawable(this,  isDrawingState ? R.drawable.circle_photoviewer_active_background : R.drawable.circle_photoviewer_background));

        if (isDrawingState) {
            // Both branches ask the presenter to hide its drawing view and hide the picker row.
            // The freehand branch also rebuilds a horizontal color adapter from colors; its clicks
            // set the brush color directly and leave currentSelectedColor unchanged.
            _photoViewerPresenter.updateDrawingView(View.GONE);
            drawingViewColorPickerRecyclerView.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomPhotosViewerActivity.this, LinearLayoutManager.HORIZONTAL, false);

            drawingViewColorPickerRecyclerView.setLayoutManager(linearLayoutManager);
            drawingViewColorPickerRecyclerView.setHasFixedSize(true);
            ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(CustomPhotosViewerActivity.this, colors);

            colorPickerAdapter.setOnColorPickerClickListener(colorCode -> drawingView.setBrushColor(colorCode));

            drawingViewColorPickerRecyclerView.setAdapter(colorPickerAdapter);
        } else {
            _photoViewerPresenter.updateDrawingView(View.GONE);
            drawingViewColorPickerRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Outside freehand mode, the result of the activity's own onTouchEvent is returned and no
        // path is touched.
        if (!checkDrawingState) {
            return super.onTouchEvent(event);
        }

        // Coordinates are relative to the drawing view, since this listener is registered on it.
        PointF pointF = new PointF(event.getX(), event.getY());
        boolean isViewPointInBounds = drawingView.isViewPointInBounds(pointF);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isViewPointInBounds) {
                    drawingView.beginPath(pointF, checkDrawingState);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move inside the bounds extends the stroke if the previous event was inside
                // too, and otherwise starts a new path; leaving the bounds ends the stroke, so
                // coming back onto the image starts a fresh one.
                if (isViewPointInBounds) {
                    if (isDrawing) {
                        drawingView.addToCurrentPath(pointF, checkDrawingState);
                    } else {
                        drawingView.beginPath(pointF, checkDrawingState);
                    }
                } else {
                    if (isDrawing) {
                        drawingView.endCurrentPath(checkDrawingState);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isViewPointInBounds) {
                    if (isDrawing) {
                        drawingView.addToCurrentPath(pointF, checkDrawingState);
                    }
                }
                // The stroke is always ended on release. When the path count is exactly 1, after
                // the first finished stroke, undo is enabled and the presenter is told the photo
                // was edited.
                drawingView.endCurrentPath(checkDrawingState);
                if (drawingView.getPathCount() == 1) {
                    _undoButton.setEnabled(true);
                    _photoViewerPresenter.photoEdited();
                }

                isDrawing = false;
                break;
            default:
                break;
        }
        // Runs after every action, ACTION_UP included, so the flag always reflects the latest
        // event's position.
        isDrawing = isViewPointInBounds;
        return true;
    }

    private void initWidgets() {
        isDrawing = false;
        _undoButton.setEnabled(true);
        // Fixed brush width of 10 for freehand strokes.
        drawingView.setBrushSize(10.0F);
    }

    private void updateColorList() {
        colors = Constants.Companion.colorList(this);
        _colorList.setColorChangeListener(this);
        _colorList.setColors(colors);
        // Index 2 is preselected in the list and taken as the starting color, so the color list
        // needs at least three entries or get(2) throws IndexOutOfBoundsException.
        _colorList.presetColorIndex(2);
        currentSelectedColor = colors.get(2);
    }

    private void initListeners() {
        // Sends the drawing view's touch events to onTouch.
        drawingView.setOnTouchListener(this);
    }
}
