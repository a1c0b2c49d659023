/*
 * A toggle button whose label stays the same whether checked or not, and which carries an extra
 * overruled drawable state. setStatus maps a status value onto both: checked and overruled are set
 * from it separately.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.viewmodels.RegistrationStatusButtonStates;

public class StatusButton extends ToggleButton {

    private boolean _isOverRuled = false;
    /**
     * Merged into the drawable state while overruled, so a state-list drawable can style that
     * case.
     */
    private static final int[] STATE_OVERRULED = {R.attr.overruled};

    public StatusButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        String statusText = "";
        if(attrs != null) {
            TypedArray statusButton = context.obtainStyledAttributes(attrs, R.styleable.StatusButton);
            boolean overRuled = statusButton.getBoolean(0, false);
            statusText = statusButton.getString(1);
            statusButton.recycle();

            setOverruled(overRuled);

        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                .getDimensionPixelSize(R.dimen.statusbutton_text));
        // getString returns null when the attribute is unset, so the text may be null here.
        setStatusText(statusText);
        setSingleLine(true);
    }

    public void setStatusText(CharSequence text) {
        this.setText(text);
        // Giving the on and off text the same value keeps the label unchanged when the button
        // toggles.
        this.setTextOff(text);
        this.setTextOn(text);
    }

    public void setOverruled(boolean overruled) {
        _isOverRuled = overruled;
        // Makes the view call onCreateDrawableState again so the overruled flag takes effect.
        refreshDrawableState();
    }

    public boolean getOverruled() { return _isOverRuled; }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot to hold the overruled state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if( _isOverRuled ) {
            mergeDrawableStates(drawableState, STATE_OVERRULED);
        }

        return drawableState;
    }

    public void setStatus( RegistrationStatusButtonStates status ) {
        // OVERRULED leaves the button unchecked; only ON checks it.
        this.setChecked( status == RegistrationStatusButtonStates.ON );
        this.setOverruled( status == RegistrationStatusButtonStates.OVERRULED );
    }
}
