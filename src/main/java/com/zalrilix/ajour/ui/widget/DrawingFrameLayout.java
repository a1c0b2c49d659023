/*
 * Wraps a subclass-supplied view in a square, draggable frame with a white border, a rotate/resize
 * handle at the bottom-end corner and a remove button at the top-start corner. init builds these
 * children inside the constructor and calls the subclass's getMainView there, so that method runs
 * before any subclass field initializers. One touch listener is attached to both the frame and the
 * handle, and it tells them apart by tag. Touches on the frame move it by raw screen deltas.
 * Touches on the handle resize it along the radius and rotate it about a center captured on press,
 * and onScaling and onRotating let subclasses react.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.Calendar;

public abstract class DrawingFrameLayout extends FrameLayout {
    private static final int SELF_SIZE_DP = 100;
    private static final int BUTTON_SIZE_DP = 30;

    /**
     * Press-to-release time in milliseconds below which ACTION_UP on the frame counts as a click;
     * longer touches act only as drags.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Tag strings that let the shared touch listener tell which view received an event.
     */
    private String DRAGGABLE_VIEW_GROUP = "draggableViewGroup";
    private String BORDER_VIEW = "borderView";
    private String IMAGE_VIEW_SCALE = "ivScale";
    private String IMAGE_VIEW_DELETE = "ivDelete";

    private BorderView borderView;
    private ImageView ivScale;
    private ImageView ivDelete;

    /**
     * Raw screen coordinates of the previous touch point, kept separately for the handle (scale_)
     * and for dragging (move_); each ACTION_MOVE measures its delta from them and then overwrites
     * them.
     */
    private float scale_orgX = -1, scale_orgY = -1, move_orgX = -1, move_orgY = -1;
    private long startClickTime;
    /**
     * Screen position of the frame's center, fixed at the handle's ACTION_DOWN and used as the
     * pivot for both the resize test and the rotation angle.
     */
    private double centerX, centerY;

    public DrawingFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DrawingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        borderView = new BorderView(context);

        ivScale = new ImageView(context);
        ivDelete = new ImageView(context);

        ivScale.setImageResource(R.drawable.rotate_rectangle);
        ivDelete.setImageResource(R.drawable.undo_rectangle);

        setTag(DRAGGABLE_VIEW_GROUP);
        borderView.setTag(BORDER_VIEW);
        ivScale.setTag(IMAGE_VIEW_SCALE);
        ivDelete.setTag(IMAGE_VIEW_DELETE);

        // Half a button width. The main view and border are inset by this on every side, so each
        // corner button is centered on a corner of the border: 30 dp buttons give a 15 dp inset.
        int buttonMargin = BitmapHelper.convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        int selfSize = BitmapHelper.convertDpToPixel(SELF_SIZE_DP, getContext());

        LayoutParams layoutParamsSelf = new LayoutParams(selfSize, selfSize);
        layoutParamsSelf.gravity = Gravity.CENTER;

        LayoutParams layoutParamsMainView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsMainView.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        LayoutParams layoutParamsBorder = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParamsBorder.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        LayoutParams layoutParamsScale = new LayoutParams(BitmapHelper.convertDpToPixel(BUTTON_SIZE_DP, getContext()), BitmapHelper.convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        layoutParamsScale.gravity = Gravity.BOTTOM | Gravity.END;

        LayoutParams layoutParamsDelete = new LayoutParams(BitmapHelper.convertDpToPixel(BUTTON_SIZE_DP, getContext()), BitmapHelper.convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        layoutParamsDelete.gravity = Gravity.TOP | Gravity.START;

        // Default 100 dp square, centered; a parent that adds this view with its own LayoutParams
        // replaces these.
        setLayoutParams(layoutParamsSelf);
        // Child order sets drawing order: main view, then border, then the two buttons on top.
        addView(getMainView(), layoutParamsMainView);
        addView(borderView, layoutParamsBorder);
        addView(ivScale, layoutParamsScale);
        addView(ivDelete, layoutParamsDelete);

        // The frame and the scale handle share one listener; the delete button gets a click
        // listener instead.
        setOnTouchListener(mTouchListener);
        ivScale.setOnTouchListener(mTouchListener);

        // Removes the whole frame from its parent, and does nothing if the frame is already
        // detached.
        ivDelete.setOnClickListener(view -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    /**
     * Supplies the content view; it is called once from init during construction.
     */
    protected abstract View getMainView();


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Dragging uses raw screen coordinates, so the delta stays correct even though the
            // frame moves under the finger.
            if (v.getTag().equals(DRAGGABLE_VIEW_GROUP)) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();

                        startClickTime = Calendar.getInstance().getTimeInMillis();

                        break;

                    case MotionEvent.ACTION_UP:

                        // onTouch consumes every event, so performClick is what reaches click
                        // listeners; it fires only for touches held less than 200 ms.
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {
                            v.performClick();
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Example: the finger moves from raw x 300 to 312, so the frame shifts 12
                        // px right and the next delta is measured from 312.
                        float move_offsetX = event.getRawX() - move_orgX;
                        float move_offsetY = event.getRawY() - move_orgY;

                        setX(getX() + move_offsetX);
                        setY(getY() + move_offsetY);

                        move_orgX = event.getRawX();
                        move_orgY = event.getRawY();

                        break;
                }
            }

            else if (v.getTag().equals(IMAGE_VIEW_SCALE)) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();

                        // Status bar height comes from the platform dimension and stays 0 if that
                        // resource is not found.
                        int identifier  = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        double statusBarHeight = 0;

                        if (identifier > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(identifier);
                        }

                        // The center in screen terms is the frame's position in its parent plus
                        // the parent's own position plus half the current size. The status bar
                        // height is added vertically to line this up with raw event Y.
                        centerX = getX() + ((View) getParent()).getX() + getWidth() / 2f;
                        centerY = getY() + ((View) getParent()).getY() + statusBarHeight + getHeight() / 2f;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Degrees between this finger step and the line from the center to the
                        // previous point, folded into 0 to 180 below. A value near 0 or 180 means
                        // the finger moved along the radius.
                        double angleDiff = Math.abs(Math.atan2(event.getRawY() - scale_orgY,
                                event.getRawX() - scale_orgX) - Math.atan2(scale_orgY - centerY,
                                scale_orgX - centerX)) * 180 / Math.PI;
                        if (angleDiff > 180) {
                            angleDiff = 360 - angleDiff;
                        }

                        // Distances from the center to the previous point (a) and the current
                        // point (b); b > a means the finger moved away from the center.
                        double a = getLength(centerX, centerY, scale_orgX, scale_orgY);
                        double b = getLength(centerX, centerY, event.getRawX(), event.getRawY());

                        int minSize = BitmapHelper.convertDpToPixel(SELF_SIZE_DP, getContext());

                        // Growth happens only for near-radial motion (within 25 degrees) away from
                        // the center. The step is the larger axis move, rounded: a move of (6, 4)
                        // px grows both width and height by 6, keeping the frame square.
                        if (b > a && (angleDiff < 25 || Math.abs(angleDiff - 180) < 25)) {

                            double sizeScale = Math.round(Math.max(Math.abs(event.getRawX() - scale_orgX),
                                    Math.abs(event.getRawY() - scale_orgY)));

                            getLayoutParams().width += +sizeScale;
                            getLayoutParams().height += +sizeScale;

                            onScaling(true);
                        }

                        else if (b < a && (angleDiff < 25 || Math.abs(angleDiff - 180) < 25)) {
                            // The frame shrinks only while both sides are above half of 100 dp.
                            // The check runs before the step, so one step can take a side below
                            // that limit.
                            if (getLayoutParams().width > minSize / 2 && getLayoutParams().height > minSize / 2) {

                                double sizeScale = Math.round(Math.max(Math.abs(event.getRawX() - scale_orgX),
                                        Math.abs(event.getRawY() - scale_orgY)));

                                getLayoutParams().width += -sizeScale;
                                getLayoutParams().height += -sizeScale;

                                onScaling(false);
                            }
                        }

                        // Rotation follows the finger's bearing from the center on every move,
                        // whether or not a resize happened. A finger straight down-right of the
                        // center gives 45 degrees, hence a rotation of 0.
                        double angle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX) * 180 / Math.PI;

                        setRotation((float) angle - 45);


                        onRotating();

                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();

                        // Redraw and re-measure so the edited LayoutParams size takes effect.
                        postInvalidate();
                        requestLayout();
                        break;
                }
            }

            return true;
        }
    };

    /**
     * Hook called after each resize step, with true for growth and false for shrinking; it is
     * empty here.
     */
    protected void onScaling(boolean scaleUp){

    }

    /**
     * Hook called on every handle move after the rotation is set; it is empty here.
     */
    protected void onRotating(){

    }

    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }


    /**
     * Draws a 6 px white stroke outline over the main view's area.
     */
    private class BorderView extends View {

        private Paint borderPaint;
        private Rect border;

        public BorderView(Context context) {
            super(context);
            init();
        }

        public BorderView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            border = new Rect();
            borderPaint = new Paint();
            borderPaint.setStrokeWidth(6);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            LayoutParams layoutParams = (LayoutParams) getLayoutParams();

            // Subtracting the margins from the bounds in the parent gives a rect in this view's
            // own coordinates. With equal margins m and no parent padding, left = m - m = 0 and
            // right = (m + width) - m = width.
            border.left = getLeft() - layoutParams.leftMargin;
            border.top = getTop() - layoutParams.topMargin;
            border.right = getRight() - layoutParams.rightMargin;
            border.bottom = getBottom() - layoutParams.bottomMargin;

            canvas.drawRect(border, borderPaint);
        }
    }

    /**
     * Hides or shows the border and both buttons together while the main view stays visible;
     * INVISIBLE keeps their layout space.
     */
    public void hideElements(boolean hide){
        if(hide){
            borderView.setVisibility(INVISIBLE);
            ivScale.setVisibility(INVISIBLE);
            ivDelete.setVisibility(INVISIBLE);
        }else{
            borderView.setVisibility(VISIBLE);
            ivScale.setVisibility(VISIBLE);
            ivDelete.setVisibility(VISIBLE);
        }
    }
}
