/*
 * A checkable button that inflates its own layout, shows a label and a name, and is always drawn
 * at a fixed size taken from dimension resources. Checking it swaps the background drawable and
 * the name colour, refreshes the drawable state so selectors see state_checked, and tells the
 * listener. Clicking an unchecked button checks it, and clicking a checked one reports a
 * reselection instead. Only a direct setChecked(false) call unchecks it.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;

public class DrawingButton extends LinearLayout implements Checkable {
    private final static int[] CHECKED_STATE_SET = {android.R.attr.state_checked,};

    private TextView _buttonLabel;
    private EllipsizingTextView _buttonName;
    private LinearLayout _buttonArea;
    private OnDrawingSelectedListener _listener;

    private boolean _checked;
    private int _width;
    private int _height;


    public DrawingButton(Context context, String drawingName, Integer drawingLabel, boolean isEnabled) {
        this(context);
        setName(drawingName);
        // The Integer label is turned into text with toString, so a null label throws a
        // NullPointerException here.
        setLabel(drawingLabel.toString());
        setEnabled(isEnabled);
    }


    public DrawingButton(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_drawingbutton, this);

        _buttonLabel = findViewById(R.id.drawingButtonLabel);
        _buttonName = findViewById(R.id.drawingButtonName);
        _buttonArea = findViewById(R.id.drawingButton);

        setClickable(true);
        // Both calls run while _checked is still false, so the unchecked colour and the grey
        // background apply first.
        setNameColor();
        setBackgroundColor();

        _width = (int) context.getResources().getDimension(R.dimen.status_button_width);
        _height = (int) context.getResources().getDimension(R.dimen.status_button_height);
        // This drawable replaces the one set just above and stays until the next setChecked or
        // setEnabled call.
        _buttonArea.setBackground(ContextCompat.getDrawable(context , R.drawable.registration_button_drawing));
        _buttonArea.setGravity(Gravity.CENTER_VERTICAL);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the button is always measured at exactly _width
        // by _height pixels.
        super.onMeasure(MeasureSpec.makeMeasureSpec(_width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(_height, MeasureSpec.EXACTLY));
    }

    private void setNameColor(){
        if(isChecked()){
            _buttonName.setTextColor(Color.WHITE);
        }else{
            _buttonName.setTextColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.status_group_color));
        }
    }

    public void setLabel(String label){
        _buttonLabel.setText(label);
    }

    public void setName(CharSequence name){
        _buttonName.setText(name);
    }

    @Override
    public void setChecked(boolean b) {
        // The listener is told on every call, even when the value does not change or is set to
        // false.
        _checked = b;
        setNameColor();
        setBackgroundColor();
        refreshDrawableState();

        if (_listener != null) {
            _listener.onDrawingSelected(this);
        }
    }

    @Override
    public void setEnabled(boolean b){
        super.setEnabled(b);

        _buttonArea.setEnabled(b);
        setBackgroundColor();
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Extra slots are requested so that mergeDrawableStates has room to add state_checked to
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (_checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public void toggle() {
        // Toggling only ever checks the button and never clears it.
        setChecked(true);
    }

    @Override
    public boolean performClick() {
        // The listener is called before super.performClick, so an OnClickListener runs after
        // onDrawingSelected or onDrawingReselected.
        if (isChecked()) {
            if (_listener != null) {
                _listener.onDrawingReselected(this);
            }
        } else {
            toggle();
        }
        return super.performClick();
    }

    public void setOnDrawingSelectedWidgetListener(OnDrawingSelectedListener listener) {
        _listener = listener;
    }

    /**
     * The constructor, setChecked and setEnabled all call this, and it picks the drawable from the
     * checked state alone.
     */
    private void setBackgroundColor(){

        if(isChecked()){
            _buttonArea.setBackground(ContextCompat.getDrawable(getContext() ,R.drawable.blue_registration_info_button));
        }else{
            _buttonArea.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.registration_grey_default_spinner));
        }
    }
}
