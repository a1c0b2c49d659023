/*
 * Combines a DualButton toggle with two text views, a registration type label and a serial number,
 * inflated into this LinearLayout. Checkable calls, the enabled state and backgrounds are passed
 * on to the toggle. Its checked changes reach a listener with this view as their source once
 * setOnCheckedChanged has been called. setStatus picks a background drawable and applies one text
 * colour and a black shadow to both labels.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationStatus;

public class RegistrationTypeButton extends LinearLayout implements android.view.View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {
    private DualButton _button;
    private TextView _registrationType;
    private TextView _serialNumber;
    private OnRegistrationTypeButtonCheckedChangeListener onCheckedChangedListener;

    public RegistrationTypeButton(Context context) {
        this(context, null);
    }

    public RegistrationTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children, so the lookups below find them.
        inflater.inflate(R.layout.widget_registrationtypebutton, this);

        _button = (DualButton)findViewById(R.id.registrationTypeButtonToggle);
        _registrationType = (TextView)findViewById(R.id.registrationTypeButtonLabel);
        _serialNumber = (TextView)findViewById(R.id.registrationTypeButtonSerialNumber);

        _button.setOnClickListener(this);

        // With null attrs setToggle is never called; with attrs, a missing DualButton index 0
        // counts as true.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Button);
            Drawable background = a.getDrawable(0);
            if (background != null) {
                _button.setBackgroundDrawable(background);
            }
            a.recycle();

            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DualButton);
            _button.setToggle(t.getBoolean(0, true));
            t.recycle();
        }
    }

    public void setRegistrationType(String text) {
        _registrationType.setText(text);
    }

    public void setSerialNumber(String serialNumber) {
        _serialNumber.setText(serialNumber);
    }

    @Override @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        if (_button == null) {
            // Called from the base constructor; the constructor applies the background afterwards.
            return;
        }
        _button.setBackgroundDrawable(d);
    }


    @Override @SuppressWarnings("deprecation")
    public void setBackgroundResource(int resId) {
        Drawable d = ContextCompat.getDrawable(getContext(), resId);
        _button.setBackgroundDrawable(d);
    }

    /**
     * Runs the base click dispatch (the listener, sound and accessibility event) but always
     * reports false, whether or not a listener handled it.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return false;
    }

    /**
     * A click on the inner toggle is turned into a click on this layout through the base
     * performClick.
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

    @Override
    public void onCheckedChanged(DualButton dualButton, boolean checked) {
        if (onCheckedChangedListener != null) {
            onCheckedChangedListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Registers this as the toggle's callback only here, so before this call checked changes are
     * not passed on.
     */
    public void setOnCheckedChanged(OnRegistrationTypeButtonCheckedChangeListener listener) {
        onCheckedChangedListener = listener;
        _button.setOnCheckedChangeListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        _button.setEnabled(enabled);
    }

    /**
     * A null status throws NullPointerException at the switch. For example, Done gives the green
     * drawable with white text and a black shadow.
     */
    public void setStatus(RegistrationStatus status) {
        int backgroundColor;
        int textColor;
        int shadowColor;

        switch (status) {
            case Completed:
                backgroundColor = R.drawable.registration_button_type_blue;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case Done:
                backgroundColor = R.drawable.registration_button_type_green;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case Rejected:
                backgroundColor = R.drawable.registration_button_type_pink;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case NotApproved:
                backgroundColor = R.drawable.registration_button_type_red;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            // None and Published share the yellow drawable but use the same light grey text as the
            // default case.
            case None:
            case Published:
                backgroundColor = R.drawable.registration_button_type_yellow;
                textColor = Color.parseColor("#f0f0f0");
                shadowColor = Color.BLACK;
                break;
            default:
                backgroundColor = R.drawable.registration_button_type_white;
                textColor = Color.parseColor("#f0f0f0");
                shadowColor = Color.BLACK;
                break;
        }

        setBackgroundResource(backgroundColor);
        setTextColor(textColor, shadowColor);

    }

    /**
     * Both labels get the same colour and a shadow of radius 1 offset 1 pixel right and down.
     */
    private void setTextColor(int textColor, int shadowColor) {
        _serialNumber.setTextColor(textColor);
        _registrationType.setTextColor(textColor);

        _serialNumber.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
        _registrationType.setShadowLayer(1.0f, 1.0f, 1.0f, shadowColor);
    }

    public interface OnRegistrationTypeButtonCheckedChangeListener {
        void onCheckedChanged(RegistrationTypeButton registrationTypeButton, boolean checked);
    }
}
