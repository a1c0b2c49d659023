/*
 * Shows a mode indicator as the view's background: a dedicated drawable while the app is in
 * forward-only mode, otherwise a blank drawable. The mode is read once in the constructor and
 * again on every draw pass.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

public class CurrentWorkmodeIndicatorWidget extends AppCompatImageView {

    public CurrentWorkmodeIndicatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetState();
    }

    private void SetState(){
        if(!RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode()){
            setBackgroundResource(R.drawable.blank);
        }
        else{
            setBackgroundResource(R.drawable.forward_workmode_indicator);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-reading the persisted mode here makes the indicator follow mode changes whenever the
        // view is redrawn.
        SetState();
    }
}
