/*
 * A compound button that wraps a DualButton together with a serial-number label, a type label and
 * an image, and passes check, enable and background calls through to the inner DualButton.
 * setStatus picks a background drawable and a text color for a RegistrationStatus. Check changes
 * reach the registered listener only after setOnCheckedChanged has made this view the DualButton's
 * listener. Taps on the inner button are turned into this view's own click through
 * super.performClick, while the public performClick does nothing.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationStatus;

public class RegistrationInfoButton extends RelativeLayout implements View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {
    private DualButton _button;
    private TextView _serialNumber;
    private ImageView rotatedImage;
    private TextView _typeText;

    private OnRegistrationTypeButtonCheckedChangeListener onCheckedChangedListener;

    public RegistrationInfoButton(Context context) {
        this(context, null);
    }

    public RegistrationInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_info_button, this);

        _button = (DualButton) findViewById(R.id.registrationTypeButtonToggle);
        _serialNumber = (TextView) findViewById(R.id.registrationTypeButtonSerialNumber);
        rotatedImage = (ImageView) findViewById(R.id.rotatedImage);
        _typeText = (TextView) findViewById(R.id.registrationTypeText);
        _button.setOnClickListener(this);

        // Styled attributes are only read when the view comes from XML. Index 0 of the Button
        // styleable may supply the inner button's background, and index 0 of the DualButton
        // styleable sets toggle mode, defaulting to true. Each TypedArray is recycled before the
        // next one is obtained.
        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Button);
            Drawable drawable = arr.getDrawable(0);
            if (drawable != null) {
                _button.setBackgroundDrawable(drawable);
            }
            arr.recycle();

            arr = context.obtainStyledAttributes(attrs, R.styleable.DualButton);
            _button.setToggle(arr.getBoolean(0, true));
            arr.recycle();
        }
    }

    public void setSerialNumber(String serialNumber) {
        _serialNumber.setText(serialNumber);
    }

    public void setRegistrationType(String typeText) {
        _typeText.setText(typeText);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        _button.setBackgroundDrawable(background);
    }

    /**
     * Overridden so that background changes, including those made by setStatus, apply to the inner
     * DualButton rather than to this layout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resid);
        _button.setBackgroundDrawable(drawable);
    }

    /**
     * Calls the superclass performClick, not the override below. This is what runs the click
     * listener set on this view when the inner button is tapped.
     */
    @Override
    public void onClick(View v) {
        super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        _button.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return _button.isChecked();
    }

    @Override
    public void toggle() {
        _button.toggle();
    }

    /**
     * Returns false without running any click listener, so clicks can only come from taps on the
     * inner button.
     */
    @Override
    public boolean performClick() {
        return false;
    }

    @Override
    public void onCheckedChanged(DualButton dualButton, boolean isChecked) {
        if(onCheckedChangedListener != null) {
            onCheckedChangedListener.onCheckedChanged(this, isChecked);
        }
    }

    /**
     * The wrapper registers itself as the DualButton's listener only here, so no check change is
     * passed on before a listener is set.
     */
    public void setOnCheckedChanged(OnRegistrationTypeButtonCheckedChangeListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
        _button.setOnCheckedChangeListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        _button.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return _button.isEnabled();
    }

    /**
     * Maps a status to a background drawable and a text color. Published and None share the yellow
     * look, and any other value gets the white drawable with light grey text. The status must not
     * be null, because a Java switch on a null enum throws NullPointerException.
     */
    public void setStatus(RegistrationStatus status) {

        int imageResource;
        int resTextColor;
        switch (status) {
            case Rejected:
                imageResource = R.drawable.pink_registration_info_button;
                resTextColor = Color.BLACK;
                break;

            case NotApproved:
                imageResource = R.drawable.red_registration_view_button;
                resTextColor = Color.BLACK;
                break;

            case Completed:
                imageResource = R.drawable.blue_registration_info_button;
                resTextColor = Color.BLACK;
                break;

            case Done:
                imageResource = R.drawable.green_registration_view_button;
                resTextColor = Color.BLACK;
                break;

            case Published:
                imageResource = R.drawable.yellow_registration_view_button;
                resTextColor = Color.parseColor("#000000"); //Black
                break;

            case None:
                imageResource = R.drawable.yellow_registration_view_button;
                resTextColor = Color.parseColor("#000000"); //Black
                break;

            default:
                imageResource = R.drawable.white_registration_view_button;
                resTextColor = Color.parseColor("#f0f0f0");
                break;
        }
        // Goes through the overridden setBackgroundResource, so the drawable is applied to the
        // inner DualButton.
        setBackgroundResource(imageResource);
        setTextColor(resTextColor);
    }

    /**
     * Applies the same color to both labels so they stay readable on the chosen background.
     */
    private void setTextColor(int textColor) {
        _serialNumber.setTextColor(textColor);
        _typeText.setTextColor(textColor);
    }

    public interface OnRegistrationTypeButtonCheckedChangeListener {
        void onCheckedChanged(RegistrationInfoButton registrationTypeButton, boolean checked);
    }

}
