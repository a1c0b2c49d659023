/*
 * A compound toolbar control that inflates a layout holding a DualButton and a label inside a
 * RelativeLayout, and presents them as one checkable view that can be enabled and disabled.
 * Checked state, enabled state, toggling and background calls go straight to the inner DualButton.
 * Taps on the layout are routed to this view's click listener. Once setOnCheckedChanged is called,
 * the DualButton's state changes come back through onCheckedChanged, which forwards them to the
 * registered listener and recolours the button.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;

public class ToolbarButton extends LinearLayout implements View.OnClickListener, Checkable, DualButton.OnCheckedChangeListener {

    private OnToolbarButtonCheckedChangeListener OnCheckedChanged;
    private DualButton _button;
    private TextView _buttonLabel;
    private RelativeLayout rootView;

    /**
     * When true, onCheckedChanged leaves the button's tint alone; when false (the default) it
     * re-tints on each state change.
     */
    private boolean toggleButtons =false;

    public ToolbarButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_toolbarbutton, this);

        this._button = findViewById(R.id.toolbarButton);
        this._buttonLabel = findViewById(R.id.toolbarButtonLabel);
        this.rootView = findViewById(R.id.root_view);

        // Clicks land on the inner root layout, not on this view, so onClick has to pass them up.
        rootView.setOnClickListener(this);

        if (attrs != null) {
            // Three styleable sets are read in turn, and each is recycled before the next is
            // obtained; index 0 is the first attribute of each set.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Button);
            Drawable drawable = ta.getDrawable(0);

            if (drawable != null) {
                _button.setBackgroundDrawable(drawable);
            }
            ta.recycle();

            ta = context.obtainStyledAttributes(attrs, R.styleable.ToolbarButton);
            String labelText = ta.getString(0);
            if (labelText != null) {
                // The label auto-sizes uniformly between 4 and 7 dp in 1 dp steps (unit 1 is
                // COMPLEX_UNIT_DIP), and this sizing is only set up when a label attribute is
                // given.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(_buttonLabel, 4, 7, 1, 1);
                _buttonLabel.setText(labelText);
                _buttonLabel.setSingleLine(true);
            }
            ta.recycle();

            ta = context.obtainStyledAttributes(attrs, R.styleable.DualButton);
            boolean isToggle = ta.getBoolean(0, false);
            _button.setToggle(isToggle);
            ta.recycle();

        }
    }

    public ToolbarButton(Context context, String button, Integer label) {
        this(context);
        setLabel(label);
    }

    public ToolbarButton(Context context) {
        this(context, null);
    }


    /**
     * Shows the Integer's decimal digits, so passing 12 sets the text "12"; a null argument throws
     * a NullPointerException.
     */
    private void setLabel(Integer text) {
        this._buttonLabel.setText(text.toString());
    }


    @Override
    public void onClick(View view) {
        // Calls LinearLayout's performClick directly, which runs the listener set with
        // setOnClickListener; the override below, which returns false and does nothing else, is
        // bypassed here.
        super.performClick();
    }

    @Override
    public boolean performClick() {
        return false;
    }

    @Override
    public void setBackgroundResource(int resid) {
        this._button.setBackgroundResource(resid);
    }

    @Override
    public void setChecked(boolean checked) {
        this._button.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state lives on the inner views rather than on this layout, which is why
        // isEnabled reads it back from the DualButton.
        this._button.setEnabled(enabled);
        this.rootView.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return this._button.isEnabled();
    }

    @Override
    public boolean isChecked() {
        return this._button.isChecked();
    }

    @Override
    public void toggle() {
        this._button.toggle();
    }

    @Override
    public void onCheckedChanged(DualButton buttonView, boolean isChecked) {
        // With no registered listener nothing happens here, including the recolouring.
        if (OnCheckedChanged != null) {
            OnCheckedChanged.onCheckedChanged(this, isChecked);
            if(!this.toggleButtons) {
                // A checked button is tinted blue and an unchecked one white; the tint is applied
                // after the listener has run.
                ViewCompat.setBackgroundTintList(_button, ColorStateList.valueOf(ContextCompat.getColor(isChecked ?  AjourApplication.getContext(): AjourApplication.getContext(), isChecked ? R.color.color_blue : R.color.white)));
            }
        }
    }

    public void setOnCheckedChanged(OnToolbarButtonCheckedChangeListener listener) {
        this.OnCheckedChanged = listener;
        // Registering this view with the DualButton is what makes onCheckedChanged fire; before
        // this call no state changes are forwarded.
        this._button.setOnCheckedChangeListener(this);
    }

    public void setToggleButtons(boolean flag){
        this.toggleButtons = flag;
    }

    public interface OnToolbarButtonCheckedChangeListener {
        void onCheckedChanged(ToolbarButton buttonView, boolean isChecked);
    }


}
