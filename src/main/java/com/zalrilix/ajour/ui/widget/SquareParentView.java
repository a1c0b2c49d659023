package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.LogHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A customized FrameLayout that draws rectangles which can be dragged, scaled and rotated.
 */
public class SquareParentView extends FrameLayout {

    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 200;

    // Listener of SquareParentView
    private OnSquareOperationListener onSquareOperationListener;

    // Use to keep track of all the images in screen.
    private final List<Rectangle> rectangles = new ArrayList<>();

    // Icons
    private final List<DrawingCornersIcon> icons = new ArrayList<>(4);

    // Current handling square.
    private Rectangle handlingRectangle;

    // Icon currently touched.
    private DrawingCornersIcon currentIcon;

    private final Paint borderPaint = new Paint();

    private int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;

    // Variables that indicate last touch point.
    private float downX;
    private float downY;

    private final int touchSlop;

    // Whether the touched square is moved to the top of the drawing order.
    private final boolean bringToFrontCurrentSquare;

    /**
     * The border color.
     */
    private int borderColor;

    /**
     * Whether the border of the current square is drawn.
     */
    private boolean showBorder;

    private boolean showIcons;

    // When locked, touches are passed on and no border or icons are drawn.
    private boolean locked;

    // Bounds from the last layout.
    private final RectF squareRect = new RectF();

    /**
     * If constrained, the center of the square cannot move outside of this view.
     */
    private boolean constrained;

    private final Matrix sizeMatrix = new Matrix();

    /**
     * A matrix where the squareMatrix is stored when an operation begin.
     */
    private final Matrix downMatrix = new Matrix();

    /**
     * A matrix that is used when calculating the image movement.
     */
    private final Matrix moveMatrix = new Matrix();

    private final float[] bitmapPoints = new float[8];

    /**
     * A array to record the initial position of the image bitmapRect.
     */
    private final float[] bounds = new float[8];

    /**
     * A temporary array to pass a point to matrix.
     */
    private final float[] point = new float[2];

    private final PointF currentCenterPoint = new PointF();

    /**
     * The distance between two fingers.
     */
    private float oldDistance = 0.0f;

    /**
     * The degree of rotation of two fingers.
     */
    private float oldRotation = 0.0f;

    /**
     * Current mode.
     */
    private int currentMode = Action.NONE;

    /**
     * Constructor of SquareParentView.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public SquareParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        TypedArray typedArray = null;
        try {
            // Attribute indices are positions in the SquareParentView styleable: 0 gives the
            // border alpha and 2 the bring-to-front flag.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareParentView);
            bringToFrontCurrentSquare = typedArray.getBoolean(2, false);

            // border related
            borderPaint.setAntiAlias(true);
            // setAlpha on the next line replaces this colour's alpha, so attribute 0 decides the
            // border opacity (default 128 of 255).
            borderPaint.setColor(Color.parseColor("#80000000"));
            borderPaint.setAlpha(typedArray.getInteger(0, 128));

            configDefaultIcons();
        } finally {
            if (typedArray != null) {
                // The null check covers obtainStyledAttributes throwing before the array was
                // assigned; recycling in finally returns it even if icon setup throws.
                typedArray.recycle();
            }
        }
    }

    public SquareParentView(Context context) {
        this(context, null);
    }

    public SquareParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void configDefaultIcons() {
        // icon positions: 0 = first corner, 3 = fourth corner
        DrawingCornersIcon deleteIcon = new DrawingCornersIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.undo_rectangle),
                0);
        deleteIcon.setIconListener(new SquareIconsListener(0));

        DrawingCornersIcon rotateIcon = new DrawingCornersIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.rotate_rectangle),
                3);
        rotateIcon.setIconListener(new SquareIconsListener(1));

        // Clearing first makes repeated calls replace the default icons rather than add
        // duplicates.
        icons.clear();
        icons.add(deleteIcon);
        icons.add(rotateIcon);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Bounds are copied only when the layout actually changed; otherwise the previous values
        // stay.
        if (changed) {
            squareRect.left = left;
            squareRect.top = top;
            squareRect.right = right;
            squareRect.bottom = bottom;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Squares are drawn after the children, so they always appear above any child views.
        drawSquares(canvas);
    }

    protected void drawSquares(Canvas canvas) {
        // rectangles draw order is important; newly-added on top of old
        for (int i = 0; i < rectangles.size(); i++) {
            Rectangle rectangle = rectangles.get(i);
            if (rectangle != null) {
                rectangle.draw(canvas);
            }
        }

        // Border and icons belong only to the current square and are hidden while locked.
        if (handlingRectangle != null && !locked && (showBorder || showIcons)) {

            // Reuses the bitmapPoints field so no array is allocated per frame. The four corners
            // are read as pairs; the lines below join them in the order 1-2, 2-4, 4-3, 3-1.
            this.getDrawablePoints(handlingRectangle, bitmapPoints);
            float x1 = bitmapPoints[0];
            float y1 = bitmapPoints[1];
            float x2 = bitmapPoints[2];
            float y2 = bitmapPoints[3];
            float x3 = bitmapPoints[4];
            float y3 = bitmapPoints[5];
            float x4 = bitmapPoints[6];
            float y4 = bitmapPoints[7];

            if (showBorder) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
            }

            if (showIcons) {
                // draw the utils icons
                float iconRotateDegree = calculateRotation(x4, y4, x3, y3);
                for (int i = 0, size = icons.size(); i < size; i++) {
                    DrawingCornersIcon icon = icons.get(i);
                    // Positions 0 to 3 select a corner. For any other value the icon keeps the
                    // matrix from its previous configuration and is still drawn.
                    switch (icon.getPosition()) {
                        case 0:
                            configIconMatrix(icon, x1, y1, iconRotateDegree);
                            break;
                        case 1:
                            configIconMatrix(icon, x2, y2, iconRotateDegree);
                            break;
                        case 2:
                            configIconMatrix(icon, x3, y3, iconRotateDegree);
                            break;
                        case 3:
                            configIconMatrix(icon, x4, y4, iconRotateDegree);
                            break;
                    }
                    icon.draw(canvas);
                }
            }
        }
    }

    protected void configIconMatrix(DrawingCornersIcon icon, float x, float y, float iconRotateDegree) {
        icon.setX(x);
        icon.setY(y);

        icon.getMatrix().reset();
        // Rotates the icon about its own centre, then shifts it so that centre sits on the corner.
        // For example, a 48x48 icon at corner (200, 300) is translated by (176, 276).
        icon.getMatrix().postRotate(iconRotateDegree, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Stores the down point first because both finders below read downX/downY. The
                // gesture is taken from the children only when it starts on an icon or a square.
                return (findCurrentIconTouched() != null || findHandlingSquare() != null);
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down event means this view gets no further events of this
                // gesture.
                if (!onTouchDown(event)) return false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets new baselines for distance, angle and midpoint. These are
                // what zoomAndRotateSquare compares later moves against.
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);
                midPoint = calculateMidPoint(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the current mode, so the remaining finger's moves do
                // nothing until a new down event.
                currentMode = Action.NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }

        return true;
    }

    /**
     * When ACTION_DOWN event occurs.
     *
     * @param event event
     */
    protected boolean onTouchDown(MotionEvent event) {
        currentMode = Action.DRAG;

        downX = event.getX();
        downY = event.getY();

        // When an icon is hit, handlingRectangle is not replaced. The centre computed here is
        // therefore that square's centre, and distance and angle are measured from it to the
        // finger.
        midPoint = calculateMidPoint();
        oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
        oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);

        currentIcon = findCurrentIconTouched();
        if (currentIcon != null) {
            currentMode = Action.ICON;
            currentIcon.onActionDown(this, event);
        } else {
            // No icon was touched, so check whether a square was hit.
            handlingRectangle = findHandlingSquare();
        }

        if (handlingRectangle != null) {
            // Snapshot of the matrix at touch-down. Moves are applied to this copy using the total
            // offset, so rounding errors do not build up from one move event to the next.
            downMatrix.set(handlingRectangle.getMatrix());

            if (bringToFrontCurrentSquare) {
                // Put the image in the last position to draw it on the top of other rectangles.
                rectangles.remove(handlingRectangle);
                rectangles.add(handlingRectangle);
            }

            if (onSquareOperationListener != null) {
                onSquareOperationListener.onSquareTouchedDown(handlingRectangle);
            }
        }

        if (currentIcon == null && handlingRectangle == null)//点击了空白区域，不触发任何动作
        {
            return false;
        }

        invalidate();
        return true;
    }

    /**
     * When ACTION_UP event occurs.
     *
     * @param event event
     */
    protected void onTouchUp(MotionEvent event) {
        long pressDuration = SystemClock.uptimeMillis();

        if (currentMode == Action.ICON && currentIcon != null && handlingRectangle != null) {
            currentIcon.onActionUp(this, event);
        }

        // A tap counts as a click only if the mode is still DRAG and the finger stayed within
        // touchSlop on both axes. A pinch has already reset the mode to NONE.
        if (currentMode == Action.DRAG   // user was trying to drag, not pinch
                && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            if (handlingRectangle != null) {
                currentMode = Action.CLICK;
                if (onSquareOperationListener != null) {
                    onSquareOperationListener.onSquareClicked(handlingRectangle);
                }
            }
        }

        // A click changed the mode to CLICK above, so taps never also report onSquareDragFinished.
        if (currentMode == Action.DRAG) {
            if (handlingRectangle != null && onSquareOperationListener != null) {
                onSquareOperationListener.onSquareDragFinished(handlingRectangle);
            }
        }
        currentMode = Action.NONE;
    }

    /**
     * Handle the event based on current mode.
     *
     * @param event event
     */
    protected void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case Action.DRAG:
                if (handlingRectangle != null) {
                    // scrolling
                    moveMatrix.set(downMatrix);
                    // Offset measured from the down point, applied on top of the down snapshot.
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);  // create the transformation in the squareMatrix of points
                    handlingRectangle.setMatrix(moveMatrix);

                    if (constrained) {
                        // constrainSquare changes the square's matrix in place after setMatrix.
                        constrainSquare(handlingRectangle);
                    }
                }
                break;

            case Action.ICON:
                if (handlingRectangle != null && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used to zoom and rotate current bitmap.
     *
     * @param event event holding the position to zoom and rotate to
     */
    public void zoomAndRotateCurrentSquare(MotionEvent event) {
        zoomAndRotateSquare(handlingRectangle, event);
    }

    public void zoomAndRotateSquare(Rectangle rectangle, MotionEvent event) {
        if (rectangle != null) {
            float newDistance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());

            moveMatrix.set(downMatrix);
            // Ratio of the finger's current distance to the baseline distance, both measured from
            // midPoint. For example, 100 px at the baseline and 150 px now gives a scale of 1.5.
            // The rotation below is the change in angle around the same point. oldDistance must be
            // non-zero.
            moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);  // create the transformation in the squareMatrix of points
            moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
            rectangle.setMatrix(moveMatrix);
        }
    }

    /**
     * Limit the squareMatrix drag range.
     *
     * @param rectangle rectangle
     */
    protected void constrainSquare(Rectangle rectangle) {
        int width = getWidth();
        int height = getHeight();

        // Only the centre is kept inside the view, so up to half the square may hang over an edge.
        // For example, width 1080 and centre x 1200 give deltaX -120.
        rectangle.getMappedCenterPoint(currentCenterPoint, point, tmp);
        float deltaX = 0;
        float deltaY = 0;

        if (currentCenterPoint.x < 0) {
            deltaX = -currentCenterPoint.x;
        }

        if (currentCenterPoint.x > width) {
            deltaX = width - currentCenterPoint.x;
        }

        if (currentCenterPoint.y < 0) {
            deltaY = -currentCenterPoint.y;
        }

        if (currentCenterPoint.y > height) {
            deltaY = height - currentCenterPoint.y;
        }

        rectangle.getMatrix().postTranslate(deltaX, deltaY);
    }

    protected DrawingCornersIcon findCurrentIconTouched() {
        if (handlingRectangle == null || locked || !showIcons) {
            return null;
        }
        for (DrawingCornersIcon icon : icons) {
            float x = icon.getX() - downX;
            float y = icon.getY() - downY;
            float distance_pow_2 = x * x + y * y;
            // Compares squared distances to avoid a square root. The hit area is a circle with
            // twice the icon radius around the icon's corner point.
            if (distance_pow_2 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Find which bitmapRect is touched now, return it.
     *
     * @return
     */
    protected Rectangle findHandlingSquare() {
        // Searches from the last square to the first, so the square drawn on top is found first.
        for (int i = rectangles.size() - 1; i >= 0; i--) {
            if (isInSquareArea(rectangles.get(i), downX, downY)) {
                return rectangles.get(i);
            }
        }
        return null;
    }

    /**
     * Determine whether touch point is inside the bitmapRect.
     *
     * @param rectangle rectangle
     * @return
     */
    protected boolean isInSquareArea(Rectangle rectangle, float touchPointX, float touchPointY) {
        tmp[0] = touchPointX;
        tmp[1] = touchPointY;
        // tmp is a shared scratch array, so this must run on the UI thread like the rest of the
        // view.
        return rectangle.contains(tmp);
    }

    // a tool for multiple rectangle drawing
    private PointF midPoint = new PointF();
    private final float[] tmp = new float[2];

    /**
     * Calculate the mid point of the first two fingers.
     *
     * @param event event
     */
    protected PointF calculateMidPoint(MotionEvent event) {
        // With fewer than two pointers the midpoint falls back to (0, 0).
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0.f, 0.f);
            return midPoint;
        }

        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        midPoint.set(x, y);
        return midPoint;
    }

    /**
     * @return midpoint of the current bitmapRect
     */
    protected PointF calculateMidPoint() {
        if (handlingRectangle == null) {
            midPoint.set(0.f, 0.f);
            return midPoint;
        }
        handlingRectangle.getMappedCenterPoint(midPoint, point, tmp);
        return midPoint;
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event event
     * @return Degrees
     */
    protected float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0.f;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateRotation(float x1, float y1, float x2, float y2) {

        double x = x1 - x2;
        double y = y1 - y2;

        // Returns the angle of the vector from (x2, y2) to (x1, y1), in degrees between -180 and
        // 180. Because screen y points down, positive angles turn clockwise; for example, (10, 10)
        // against (0, 0) gives 45.
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Calculate the distance between the first two fingers
     *
     * @param event event
     */
    protected float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0.f;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;

        // Euclidean distance, computed in double and then narrowed to float.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        for (int i = 0; i < rectangles.size(); i++) {
            Rectangle rectangle = rectangles.get(i);
            if (rectangle != null) {
                transformSquare(rectangle);
            }
        }
    }

    protected void transformSquare(Rectangle rectangle) {
        if (rectangle == null) {
            LogHelper.logInfo("transformSquare: the bitmapSquare is null or the bitmapSquare bitmap is null");
            return;
        }

        // Example: a view of 1080x1920 and a 400x300 square. The square is first shifted by (340,
        // 810) to centre it. Because the width is the shorter side, the scale is 1080/400 = 2.7,
        // halved to 1.35 around the view centre.
        sizeMatrix.reset();

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float bitmapWidth = rectangle.getWidth();
        float bitmapHeight = rectangle.getHeight();

        // Center the bitmapRect in the view, but perform no scaling.
        sizeMatrix.postTranslate((viewWidth - bitmapWidth) / 2F, (viewHeight - bitmapHeight) / 2F);

        // Scale the bitmapRect to half of the size that fits the view.
        float scale = 1.f;
        // Only the shorter side of the view decides the scale; the other ratio is not checked.
        if (viewWidth < viewHeight) {
            scale = viewWidth / bitmapWidth;
        } else {
            scale = viewHeight / bitmapHeight;
        }
        sizeMatrix.postScale(scale / 2, scale / 2, viewWidth / 2, viewHeight / 2);

        rectangle.getMatrix().reset();
        rectangle.setMatrix(sizeMatrix);

        invalidate();
    }

    public boolean replace(Rectangle rectangle) {
        return replace(rectangle, true);
    }

    /**
     * Replace current bitmap..
     */
    public boolean replace(Rectangle newRectangle, boolean withAnimation) {
        // Fails without a current square or a new one, and then nothing changes.
        if (handlingRectangle == null || newRectangle == null) {
            return false;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (withAnimation) {
            // The new square takes over the old square's matrix, so it appears exactly where the
            // old one was.
            newRectangle.setMatrix(handlingRectangle.getMatrix());
        } else {
            // Center and scale the new rectangle to half of the size that fits the view.
            newRectangle.getMatrix().reset();
            float transX = (viewWidth - newRectangle.getWidth()) / 2f;
            float transY = (viewHeight - newRectangle.getHeight()) / 2f;
            newRectangle.getMatrix().postTranslate(transX, transY);

            float scale = 1.f;
            if (viewWidth < viewHeight) {
                scale = viewWidth / newRectangle.getDrawable().getIntrinsicWidth();
            } else {
                scale = viewHeight / newRectangle.getDrawable().getIntrinsicHeight();
            }
            newRectangle.getMatrix().postScale(scale / 2, scale / 2, viewWidth / 2, viewHeight / 2);
        }

        //find the index of deleting bitmapRect
        int index = rectangles.indexOf(handlingRectangle);
        //added the new rectangle
        rectangles.set(index, newRectangle);
        // The replacement becomes the current square and keeps the old square's drawing order.
        handlingRectangle = newRectangle;

        invalidate();
        return true;
    }

    /**
     * Remove the bitmapRect from the view.
     */
    public boolean remove(Rectangle rectangle) {
        // The listener is notified, and the current square cleared, only when the square was
        // actually in the list.
        if (rectangles.contains(rectangle)) {
            rectangles.remove(rectangle);
            if (onSquareOperationListener != null) {
                onSquareOperationListener.onSquareDeleted(rectangle);
            }

            if (handlingRectangle == rectangle) {
                handlingRectangle = null;
            }
        } else {
            LogHelper.logInfo("remove: the square is not in this SquareParentView");
            return false;
        }
        invalidate();
        return true;
    }

    /**
     * Remove the bitmapRect from the view.
     */
    public boolean removeCurrentSquare() {
        // With no current square, this logs and returns false.
        return remove(handlingRectangle);
    }

    /**
     * Remove the last added bitmapRect from the view.
     */
    public void removeLastSquare() {
        if (this.rectangles.size() > 0) {
            remove(this.rectangles.get(this.rectangles.size() - 1));
        }
    }

    /**
     * Remove all squares from the view.
     */
    public void removeAllSquares() {
        // clean up data
        rectangles.clear();
        // Unlike remove, no onSquareDeleted callbacks fire here, and only the current square is
        // released.
        if (handlingRectangle != null) {
            handlingRectangle.release();
            handlingRectangle = null;
        }
        invalidate();
    }

    /**
     * Get the number of rectangles invovled.
     */
    public int numberOfSquares() {
        return rectangles.size();
    }

    public SquareParentView addDrawable(Rectangle rectangle) {
        return addDrawable(rectangle, 1);
    }

    /**
     * Add the bitmapRect to the view.
     *
     * @param rectangle Square to add to the view.
     */
    public SquareParentView addDrawable(final Rectangle rectangle, final int direction) {
        // Placement and scaling need the view's size, which is zero before the first layout, so
        // the add is posted instead of run now.
        if (ViewCompat.isLaidOut(this)) {
            addDrawableImmediately(rectangle, direction);
        } else {
            post(new Runnable() {
                     @Override
                     public void run() {
                         addDrawableImmediately(rectangle, direction);
                     }
                 }
            );
        }
        return this;
    }

    protected void addDrawableImmediately(Rectangle rectangle, int direction) {
        // The square is positioned first. Scaling then happens around the view centre by half of
        // the smaller fit ratio. For example, a 1000x800 view and a 500x200 drawable give 2 and 4,
        // so the scale is 2, halved to 1.
        setDrawablePosition(rectangle, direction);

        float scale;
        // Scale the bitmapRect to half of the size that fits the view.
        float scaleX = (float) getWidth() / rectangle.getDrawable().getIntrinsicWidth();
        float scaleY = (float) getHeight() / rectangle.getDrawable().getIntrinsicHeight();
        if (scaleX > scaleY) {
            scale = scaleY;
        } else {
            scale = scaleX;
        }
        rectangle.getMatrix().postScale(scale / 2, scale / 2, getWidth() / 2, getHeight() / 2);

        // Each added square becomes the current one and is appended last, so it is drawn on top.
        this.handlingRectangle = rectangle;
        // Add the bitmapRect and refresh the view.
        rectangles.add(rectangle);
        if (onSquareOperationListener != null) {
            onSquareOperationListener.onSquareAdded(rectangle);
        }

        invalidate();
    }

    /**
     * A util method to set the position of rectangle.
     *
     * @param rectangle rectangle
     * @param direction flags: 2 top, 0x10 bottom, 4 left, 8 right; otherwise centered
     */
    protected void setDrawablePosition(Rectangle rectangle, int direction) {
        float width = getWidth();
        float height = getHeight();

        float dx = width - rectangle.getWidth();
        float dy = height - rectangle.getHeight();

        float ty = dy / 2;
        // Top is checked before bottom, and left before right. The default direction 1 sets none
        // of these flags, so the square is centred.
        if ((direction & 2) > 0) {
            ty = dy / 4;
        } else if ((direction & 0x10) > 0) {
            ty = dy * 0.75f;
        }

        // Example: a 1000 px wide view and a 200 px wide square give dx 800. The square then lands
        // at 400 when centred, 200 for left and 600 for right.
        float tx = dx / 2;
        if ((direction & 4) > 0) {
            tx = dx / 4;
        } else if ((direction & 8) > 0) {
            tx = dx * 0.75f;
        }

        rectangle.getMatrix().postTranslate(tx, ty);
    }

    public float[] getDrawablePoints(Rectangle rectangle) {
        float[] points = new float[8];
        getDrawablePoints(rectangle, points);
        return points;
    }

    /**
     * Use the input squareMatrix to obtain the drawable's new position after transformation.
     *
     * @param rectangle rectangle
     * @param dst       points
     */
    public void getDrawablePoints(Rectangle rectangle, float[] dst) {
        if (rectangle == null) {
            // Without a square, dst is filled with zeros.
            Arrays.fill(dst, 0);
        } else {
            rectangle.getBoundPoints(bounds);
            rectangle.getMappedPoints(dst, bounds);
        }
    }

    /**
     * Get the number of images invovled.
     */
    public int getDrawableCount() {
        return rectangles.size();
    }

    /**
     * Whether no squares have been added.
     *
     * @return
     */

    public boolean isNoneSquare() {
        return getDrawableCount() == 0;
    }

    public boolean isLocked() {
        return locked;
    }

    public SquareParentView setLocked(boolean locked) {
        this.locked = locked;
        // Redraws at once, because locking hides the border and icons.
        invalidate();
        return this;
    }

    public SquareParentView setMinClickDelayTime(int _minClickDelayTime) {
        this.minClickDelayTime = _minClickDelayTime;
        return this;
    }

    public SquareParentView setConstrained(boolean _constrained) {
        this.constrained = _constrained;
        postInvalidate();
        return this;
    }

    public SquareParentView setOnSquareOperationListener(OnSquareOperationListener onSquareOperationListener) {
        this.onSquareOperationListener = onSquareOperationListener;
        return this;
    }

    public OnSquareOperationListener getOnSquareOperationListener() {
        return onSquareOperationListener;
    }

    public Rectangle getCurrentSquare() {
        return handlingRectangle;
    }

    public List<DrawingCornersIcon> getIcons() {
        return this.icons;
    }

    public void setIcons(List<DrawingCornersIcon> _icons) {
        icons.clear();
        icons.addAll(_icons);
        invalidate();
    }

    public void showIcons(boolean show) {
        // No redraw is requested here; the change shows on the next draw.
        this.showIcons = show;
    }

    public void showBorder(boolean show) {
        this.showBorder = show;
    }

    public void setBorderColor(int _borderColor) {
        this.borderColor = _borderColor;
        borderPaint.setColor(_borderColor);
    }

    @Retention(RetentionPolicy.SOURCE)
    protected @interface Action {
        int NONE = 0;
        int DRAG = 1;
        int ICON = 3;
        int CLICK = 4;
    }

    public interface OnSquareOperationListener {
        /**
         * When added.
         */
        void onSquareAdded(Rectangle rectangle);

        /**
         * When deleted.
         */
        void onSquareDeleted(Rectangle rectangle);

        /**
         * Just being clicked, not dragged, zoomed or rotated
         *
         * @param rectangle clicked rectangle
         */
        void onSquareClicked(Rectangle rectangle);

        /**
         * When dragging stopped.
         *
         * @param rectangle dropped rectangle
         */
        void onSquareDragFinished(Rectangle rectangle);

        /**
         * When a rectangle is touched, before dragging.
         */
        void onSquareTouchedDown(Rectangle rectangle);

        /**
         * When a rectangle is zoomed or rotated.
         *
         * @param rectangle zoomed or rotated rectangle
         */
        void onSquareZoomFinished(Rectangle rectangle);
    }
}
