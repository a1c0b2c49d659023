/*
 * Draws freehand strokes over the image shown by the viewer superclass and manages text and image
 * overlays placed in a separate RelativeLayout. Finished strokes sit in _paths, with the matching
 * color at the same index in _colors. objectArrayList records strokes, text views and the image
 * container in creation order, so removeLastPath can undo the newest item of any kind. initViews
 * must run before the methods that read parentView or addedViews. drawLayerOnBitmap renders
 * overlays and strokes into a bitmap through the inverse of the viewer's matrix.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ViewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;

public class DrawingView extends AjourImageViewer {
    private ArrayList<Path> _paths = new ArrayList<Path>();
    private Path _currentPath;
    private Paint _paint;
    private ArrayList<Integer> _colors = new ArrayList<>();

    /**
     * Color for the stroke in progress and for strokes committed next; committed strokes keep
     * their own entry in _colors.
     */
    private Integer _strokeColor = ContextCompat.getColor(getContext(), R.color.green_color);

    /**
     * Guards the stroke lists and undo list in the begin, add, end and remove path methods and in
     * getPathCount.
     */
    private final Object _dataLock = new Object();

    private float brushSize = 10f;

    DrawingCornersIcon zoomIcon;
    DrawingCornersIcon deleteIcon;
    private RelativeLayout parentView;
    private OnPhotoEditListener onPhotoEditListener;

    private OnPhotoEditListener onTextClickListener;

    /**
     * Single container for every added image; init replaces this instance with a configured one,
     * and addImage attaches it to parentView at most once.
     */
    SquareParentView squareParentView = new SquareParentView(getContext());


    public DrawingView(Context context) {
        super(context);
        init();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        _paint = new Paint();
        _paint.setColor(_strokeColor);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        _paint.setStrokeJoin(Paint.Join.ROUND);
        _paint.setAntiAlias(true);

        deleteIcon = new DrawingCornersIcon(ContextCompat.getDrawable(getContext(), R.drawable.undo_rectangle), 0);
        deleteIcon.setIconListener(new SquareIconsListener(0));

        zoomIcon = new DrawingCornersIcon(ContextCompat.getDrawable(getContext(), R.drawable.rotate_rectangle), 3);
        zoomIcon.setIconListener(new SquareIconsListener(1));

        squareParentView = new SquareParentView(getContext());
        squareParentView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        squareParentView.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.transparent));
        squareParentView.setLocked(false);
        squareParentView.setConstrained(true);
        squareParentView.showBorder(false);
        squareParentView.showIcons(true);

    }

    /**
     * Draws overlays and strokes into bitmap. Requires initViews first. The viewer's matrix is
     * read by reflection from a field named "matrix"; if that fails or it is not set yet, nothing is drawn.
     */
    public void drawLayerOnBitmap(Bitmap bitmap) {

        Matrix matrix;

        try {
            matrix = (Matrix) FieldUtils.readField(this, "matrix", true);
        } catch (Exception e) {
            LogHelper.logInfo("Couldn't access transformation matrix");
            return;
        }
        // The viewer sets its matrix when it first shows the photo; before that nothing is drawn on it.
        if (matrix == null) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);

        // The canvas takes the inverse of the viewer's matrix, so drawing done in view space is
        // transformed back through it before reaching the bitmap.
        Matrix matrixInv = new Matrix();
        matrix.invert(matrixInv);
        canvas.setMatrix(matrixInv);

        canvas.save();
        canvas.translate(0, 0);

        //draw text and images to bitmap
        parentView.draw(canvas);

        // restore returns to the state saved after setMatrix, so the strokes below use the same
        // inverse transform as the overlays.
        canvas.restore();

        // draw the brush paths
        renderDrawingOnCanvas(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        renderDrawingOnCanvas(canvas);
    }

    public void renderDrawingOnCanvas(Canvas canvas) {

        // Width follows the viewer scale: brushSize 10 at scale 1.5 gives 15 px, while a scale of
        // exactly 2 uses brushSize unchanged. This overwrites the width set in refreshBrushDrawing
        // on every draw.
        _paint.setStrokeWidth(brushSize * (getScale() == 2f ? 1f : getScale()));

        // Committed strokes are drawn in order with their stored colors, which relies on _paths
        // and _colors having equal length.
        for (int i = 0; i < _paths.size(); i++) {
            Integer color = _colors.get(i);
            _paint.setColor(color);
            canvas.drawPath(_paths.get(i), _paint);
        }

        // The stroke in progress is drawn last, in the current color.
        if (_currentPath != null) {
            _paint.setColor(_strokeColor);
            canvas.drawPath(_currentPath, _paint);
        }
    }

    public int getPathCount() {
        synchronized (_dataLock) {
            return _paths.size();
        }
    }

    public void beginPath(PointF point, boolean isDrawMode) {
        synchronized (_dataLock) {

            // Outside draw mode the call is ignored, so any earlier unfinished path stays current.
            if (isDrawMode) {
                _currentPath = new Path();
                _currentPath.moveTo(point.x, point.y);
            }

        }
    }

    private List<View> addedViews;
    /**
     * Undo history of strokes, text views and the image container, newest last.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();

    public void addToCurrentPath(PointF point, boolean isDrawMode) {
        synchronized (_dataLock) {
            if (isDrawMode && _currentPath != null) {
                _currentPath.lineTo(point.x, point.y);
            }

            // The view is redrawn even outside draw mode or when there is no current path.
            invalidate();
        }
    }

    public void endCurrentPath(boolean isDrawMode) {
        synchronized (_dataLock) {
            // Commits the stroke to all three lists together; removeLastPath depends on _paths and
            // _colors staying aligned.
            if (isDrawMode && _currentPath != null) {
                _paths.add(_currentPath);
                objectArrayList.add(_currentPath);
                _colors.add(_strokeColor);
                _currentPath = null;
            }

            invalidate();
        }
    }

    public void removeLastPath() {
        synchronized (_dataLock) {

            // Only the newest entry is undone, and an empty history still triggers a redraw.
            if (objectArrayList.size() > 0) {

                if (objectArrayList.get(objectArrayList.size() - 1) instanceof Path) {

                    if (_paths.size() > 0) {
                        _paths.remove(_paths.size() - 1);
                        _colors.remove(_colors.size() - 1);
                        objectArrayList.remove(objectArrayList.size() - 1);
                    }

                } else {

                    // Non-path entries read addedViews, which initViews creates.
                    if (addedViews.size() > 0) {

                        Object lastEntry = objectArrayList.get(objectArrayList.size() - 1);
                        // An image entry removes the newest image from the shared container, which
                        // stays attached, so each call undoes one addImage.
                        if (lastEntry instanceof SquareParentView) {
                            ((SquareParentView) lastEntry).removeLastSquare();
                            objectArrayList.remove(objectArrayList.size() - 1);

                        } else {
                            // A text view entry is removed from both the tracked list and the
                            // parent layout.
                            addedViews.remove(lastEntry);
                            parentView.removeView((View) lastEntry);
                            objectArrayList.remove(objectArrayList.size() - 1);

                        }

                        // The listener receives the overlay count after removal; undoing an image
                        // leaves it unchanged because the container stays in addedViews.
                        if (onPhotoEditListener != null)
                            onPhotoEditListener.onRemoveViewListener(addedViews.size());
                    }

                }
            }

            invalidate();
        }
    }

    public void setBrushColor(int color) {
        _paint.setColor(color);
        // Only later strokes use the new color; the image container's border takes it too.
        _strokeColor = color;
        squareParentView.setBorderColor(color);

        refreshBrushDrawing();

    }

    private void refreshBrushDrawing() {
        _paint.setAntiAlias(true);
        _paint.setDither(true);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeJoin(Paint.Join.ROUND);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        // This width is overwritten by renderDrawingOnCanvas before each draw.
        _paint.setStrokeWidth(brushSize);
    }

    public void setBrushSize(float radius) {
        brushSize = radius;
        refreshBrushDrawing();
    }

    public void addText(String text, int color) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 200);
        // -1 is RelativeLayout.TRUE, which turns on centering of the 400 by 200 px box.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        final DrawingTextView textView = new DrawingTextView(getContext());

        textView.setText(text, color);
        textView.setTextColor(color);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if (color != -1) {
            textView.setTextColor(color);
        }
        // A later tap reports the text to the text listener, which is also called once right after
        // the text is added.
        textView.setOnClickListener(view -> {
            if(onTextClickListener != null){
                onTextClickListener.onTextClickListener(textView);
            }
        });
        parentView.addView(textView, params);

        // The text view is registered both as an overlay and as an undo entry.
        addedViews.add(textView);
        objectArrayList.add(textView);

        if (onPhotoEditListener != null)
            onPhotoEditListener.onAddViewListener(ViewType.TEXT, addedViews.size());

        if (onTextClickListener != null)
            onTextClickListener.onTextClickListener(textView);

    }


    /**
     * Sets the overlay layout and starts a new, empty overlay list.
     */
    public void initViews(RelativeLayout parentView) {
        this.parentView = parentView;
        addedViews = new ArrayList<>();

    }


    public void setOnPhotoEditViewListener(OnPhotoEditListener onPhotoEditListener) {
        this.onPhotoEditListener = onPhotoEditListener;
    }

    public void setTextViewListener(OnPhotoEditListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public int getAddedViewsCount() {
        return addedViews.size();
    }


    public void addImage(final Drawable drawable) {
        squareParentView.addDrawable(new DrawableSquare(drawable));

        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // The container is attached and counted once; later images only add undo entries that
        // point at it.
        if (squareParentView.getParent() != parentView) {
            parentView.addView(squareParentView, parentParams);
            addedViews.add(squareParentView);
        }

        objectArrayList.add(squareParentView);

        if (onPhotoEditListener != null)
            onPhotoEditListener.onAddViewListener(ViewType.IMAGE, addedViews.size());
    }

    public void disableEditingText(boolean isDisabled) {
        if (addedViews != null) {
            for (int i = 0; i < addedViews.size(); i++) {
                if (addedViews.get(i) instanceof DrawingTextView) {
                    // The flag passes straight through: true enables the text views and shows
                    // their border and buttons, and false disables them and hides those elements.
                    addedViews.get(i).setEnabled(isDisabled);
                    ((DrawingTextView) addedViews.get(i)).hideElements(!isDisabled);
                }
            }
        }
    }

    public void disableSquareView(boolean locked) {
        // Locks or unlocks all added images through their shared container.
        squareParentView.setLocked(locked);
    }
}
