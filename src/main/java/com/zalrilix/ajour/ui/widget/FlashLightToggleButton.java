/*
 * An image button that cycles a flash state on each click, swaps its background between an off and
 * an on drawable, and reports the new state and a short message to the hosting
 * CustomCameraActivity. The starting state and both drawables come from XML attributes. nextState
 * advances the state and wraps it back to FLASH_OFF when it reaches MAX_STATES.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.activity.CustomCameraActivity;
import com.zalrilix.ajour.util.Constants;
import com.zalrilix.ajour.util.LogHelper;

/**
 * A Custom Toggle Button
 */
public class FlashLightToggleButton extends AppCompatImageButton {

    private int state = 0;
    private int initialState;
    /**
     * Kept for casting to CustomCameraActivity in performClick and showButtonText, so the view
     * must be created with that activity as its context.
     */
    private Context mContext;
    private Drawable srcStateOff;
    private Drawable srcStateOn;

    public FlashLightToggleButton(Context context) {
        super(context);
        this.mContext = context;
    }


    public FlashLightToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.FlashLightToggleButton);


        try {
            // The reads sit in a try block so that a failing read is logged and the field defaults
            // stay; recycle runs either way.
            initialState = ta.getInteger(0, 0);
            srcStateOff = ta.getDrawable(1);
            srcStateOn = ta.getDrawable(2);
        } catch (Exception exception) {
            LogHelper.logException(exception);
        } finally {
            ta.recycle();
        }

        //set initial state
        switch (initialState) {
            // An initial state matching neither case leaves the background unset and the state at
            // 0.
            case Constants.FLASH_OFF:
                setBackground(srcStateOff);
                break;
            case Constants.FLASH_ON:
                setBackground(srcStateOn);
                state = Constants.FLASH_ON;
                break;
        }
    }

    @Override
    public boolean performClick() {
        // Returns true regardless of the result of super, marking the click as handled.
        super.performClick();
        nextState();
        setStateBackground();
        ((CustomCameraActivity)mContext).setFlash(state);
        return true;
    }

    private void nextState(){

        // Increments first, then wraps: reaching MAX_STATES resets the state to FLASH_OFF.
        state++;

        if(state == Constants.MAX_STATES){
            state = Constants.FLASH_OFF;
        }
    }


    private void setStateBackground(){
        // States other than FLASH_OFF and FLASH_ON change neither the background nor the message.
        switch (state){
            case Constants.FLASH_OFF:
                setBackground(srcStateOff);
                showButtonText("Flash Off");
                break;
            case Constants.FLASH_ON:
                setBackground(srcStateOn);
                showButtonText("Flash On");
                break;
        }

    }

    public void showButtonText(String text){
        ((CustomCameraActivity)mContext).showMessage(text);
    }
}
