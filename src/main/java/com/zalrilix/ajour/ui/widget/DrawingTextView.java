/*
 * Puts a single-line auto-resizing text view inside the draggable, rotatable frame and exposes
 * setters and a getter for its text and color.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawingTextView extends DrawingFrameLayout {

    private AutoResizeTextView resizeTextView;

    public DrawingTextView(Context context) {
        super(context);
    }

    public DrawingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getMainView() {
        // The superclass calls this from its constructor; the null check makes later calls return
        // the same instance instead of building a second view.
        if(resizeTextView != null){
            return resizeTextView;
        }
        resizeTextView = new AutoResizeTextView(getContext());
        resizeTextView.setTextColor(Color.WHITE);
        resizeTextView.setGravity(Gravity.CENTER);
        resizeTextView.setTextSize(300

        );
        resizeTextView.setMaxLines(1);

        // These params are replaced when the superclass adds the view with its own margin-inset
        // params.
        FrameLayout.LayoutParams layoutParamsAr = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParamsAr.gravity = Gravity.CENTER;
        resizeTextView.setLayoutParams(layoutParamsAr);
        return resizeTextView;
    }

    public void setText(String text, int color){
        // Does nothing if no text view exists; otherwise each call also resets size, line count
        // and gravity.
        if(resizeTextView != null){
            resizeTextView.setText(text);
            resizeTextView.setTextColor(color);
            resizeTextView.setTextSize(1000);
            resizeTextView.setMaxLines(1);
            resizeTextView.setGravity(Gravity.CENTER);
        }
    }

    public String getText(){
        // Returns null only when no text view exists.
        return resizeTextView != null ? resizeTextView.getText().toString() : null;
    }

    public void setTextColor(int color){
        if(resizeTextView != null){
            resizeTextView.setTextColor(color);
        }
    }

    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }


}
