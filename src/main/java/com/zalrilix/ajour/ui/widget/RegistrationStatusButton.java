/*
 * Combines a DualButton toggle, inflated from a layout resource, with a button that shows a serial
 * number. Checkable calls, the enabled state and background changes all go to the DualButton
 * rather than to this RelativeLayout. Once setOnCheckedChanged has been called, checked-state
 * changes are passed on to a listener with this view as their source. setStatus maps a
 * RegistrationStatus to a background drawable and a serial number text colour, then resets the
 * toggle's left icon.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.util.DrawableHelper;

public class RegistrationStatusButton extends RelativeLayout implements android.view.View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {
    private DualButton _button;
    private Button _serialNumber;
    private OnRegistrationTypeButtonCheckedChangeListener onCheckedChangedListener;

    public RegistrationStatusButton(Context context) {
        this(context, null);
    }

    public RegistrationStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children here, which lets the findViewById
        // calls below find them.
        inflater.inflate(R.layout.widget_registrationdrawing_info_button, this);

        _button = (DualButton)findViewById(R.id.registrationTypeButtonToggle);
        _serialNumber = (Button)findViewById(R.id.registrationTypeButtonSerialNumber);

        int imgResourse = R.drawable.ic_type_button;
        Drawable img = ContextCompat.getDrawable(getContext(), imgResourse);
        // The icon goes on the left, sized to its intrinsic bounds.
        _button.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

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

    public void setSerialNumber(String serialNumber) {
        _serialNumber.setText(serialNumber);
    }

    /**
     * Sends the drawable to the inner toggle instead of this layout.
     */
    @Override @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        _button.setBackgroundDrawable(d);
    }

    /**
     * setStatus uses this path, so its drawables also end up on the toggle and not on the layout.
     */
    @Override @SuppressWarnings("deprecation")
    public void setBackgroundResource(int resId) {
        Drawable d = ContextCompat.getDrawable(getContext(), resId);
        _button.setBackgroundDrawable(d);
    }

    /**
     * Calls the base performClick directly, because the override below returns false without
     * dispatching anything.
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
     * The DualButton callback is only registered here, so until this is called its changes are not
     * passed on; a null listener makes onCheckedChanged do nothing.
     */
    public void setOnCheckedChanged(OnRegistrationTypeButtonCheckedChangeListener listener) {
        onCheckedChangedListener = listener;
        _button.setOnCheckedChangeListener(this);
    }

    /**
     * Only the toggle changes; this layout and the serial number button keep their enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        _button.setEnabled(enabled);
    }

    /**
     * A null status throws NullPointerException at the switch. For example, Rejected gives the
     * pink drawable with white text, and None and Published share the yellow drawable.
     */
    public void setStatus(RegistrationStatus status) {
        int backgroundColor;
        int textColor;
        int shadowColor;

        switch (status) {
            case Completed:
                backgroundColor = R.drawable.blue_registration_info_button;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case Done:
                backgroundColor = R.drawable.green_registration_view_button;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case Rejected:
                backgroundColor = R.drawable.pink_registration_info_button;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case NotApproved:
                backgroundColor = R.drawable.red_registration_view_button;
                textColor = 0xFFFFFFFF;
                shadowColor = Color.BLACK;
                break;
            case None:
            case Published:
                backgroundColor = R.drawable.yellow_registration_view_button;
                textColor = Color.parseColor("#ffffff");
                shadowColor = Color.BLACK;
                break;
            // Any status not listed above gets the white drawable with light grey text.
            default:
                backgroundColor = R.drawable.white_registration_view_button;
                textColor = Color.parseColor("#f0f0f0");
                shadowColor = Color.BLACK;
                break;
        }

        setBackgroundResource(backgroundColor);
        setTextColor(textColor, shadowColor);
        // true maps to 0 degrees, so after each status change the icon is drawn unrotated.
        rotateImage(true);

    }

    /**
     * Loads the icon resource again on each call; flip true rotates it by 0 degrees and false by
     * 180.
     */
    public void rotateImage(boolean flip)
    {
        Drawable img = ContextCompat.getDrawable(getContext(), R.drawable.ic_type_button);
        _button.setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.getRotateDrawable(img, flip ? 0 : 180), null, null, null);
    }

    /**
     * Only the serial number text colour is set here.
     */
    private void setTextColor(int textColor, int shadowColor) {
        _serialNumber.setTextColor(textColor);
    }

    // Click handling goes through onClick instead
    @Override
    public boolean performClick() {
        // Does not call the base class, so an external performClick dispatches no listener and
        // reports the click as unhandled.
        return false;
    }

    public interface OnRegistrationTypeButtonCheckedChangeListener {
        void onCheckedChanged(RegistrationStatusButton registrationTypeButton, boolean checked);
    }
}
