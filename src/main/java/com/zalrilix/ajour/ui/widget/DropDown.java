/*
 * A button-styled selector that shows one value from a list of strings and opens a chooser when
 * tapped. The default type opens a Picker, the searchable type opens a searchable list dialog, and
 * the check list type hands its data to the check list listener. setValues, setStates, setNotes,
 * setType and setReadonly each store state and then call updateTitle, which picks the button text
 * from the options, the selection, the enabled flag and the check states. Picker results come back
 * through pickerItemSelected, which maps the picker row to an option index, stores it and notifies
 * the item listener. Check list saves are forwarded to the check list listener.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DropDown extends AppCompatButton
        implements View.OnClickListener, IPickerListener, CheckListDialog.OnCheckListListener {

    public interface OnDropDownItemSelectedListener {
        void onDropDownItemSelected(DropDown ddl, int position);

        void onDropDownItemDeselect(DropDown ddl);
    }

    public interface OnDropDownCheckListListener {
        void onDropDownCheckListSaved(DropDown ddl, List<Boolean> states, List<String> notes);

        void onNewCheckListButtonPressed(
                CharSequence title,
                List<Boolean> states,
                List<String> options,
                List<String> notes,
                List<SparseArray<String>> extraInfo,
                boolean readonly,
                Context context);
    }

    public enum DropDownType {
        Default,
        // CheckList is a list of items that can be checked or unchecked.
        CheckList,
        Searchable
    }

    /**
     * Type codes handed to the Picker and SearchableListDialog constructors; pickerItemSelected
     * does not read the idx argument it receives.
     */
    private static final int DROPDOWN_DEFAULT = 0;
    private static final int DROPDOWN_SEARCHABLE = 2;

    /**
     * Intrinsic size of the chosen background, used by onMeasure as the preferred size.
     */
    private int _backgroundHeight;
    private int _backgroundWidth;
    private CharSequence _title;
    private List<String> _options;
    /**
     * Copy of the options with the cancel title inserted at row 0, built in setValues and shown
     * only when showCancelLine is true.
     */
    private List<String> _optionsWithCancel;
    /**
     * Null means nothing is selected; otherwise it holds a valid index into _options.
     */
    private Integer _selectedIndex;
    private String _cancelTitle;
    private List<Boolean> _states;
    private List<String> _notes;
    private OnDropDownItemSelectedListener _onDropDownItemSelectedListener;
    private OnDropDownCheckListListener _onDropDownCheckListListener;
    private DropDownType _dropDownType;
    private List<SparseArray<String>> _extraInfo;
    private boolean _readonly;
    private Drawable drawableBackground;
    private boolean cancelable;

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes are read before init, because setDefaultAttributes needs
        // drawableBackground to be set already.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDown);
        cancelable = typedArray.getBoolean(1, false);
        drawableBackground = typedArray.getDrawable(0);
        typedArray.recycle();
        init();
    }

    private void init() {
        // With no options yet, this updateTitle call blanks the text.
        setType(DropDownType.Default);
        setOnClickListener(this);
        setDefaultAttributes();
        setCancelTitle("-");
        setTitle(null);
    }

    private void setDefaultAttributes() {
        setGravity(Gravity.CENTER_VERTICAL);
        setShadowLayer(0.0F, 0.0F, 0.0F, Color.parseColor("#80ffffff"));
        // A background set in XML wins over this shared spinner drawable; the intrinsic size of
        // whichever one is used is kept for onMeasure.
        Drawable background = ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.shared_widget_spinner);
        if (drawableBackground != null) {
            _backgroundWidth = drawableBackground.getIntrinsicWidth();
            _backgroundHeight = drawableBackground.getIntrinsicHeight();
            setBackgroundDrawable(drawableBackground);
        } else if (background != null) {
            _backgroundWidth = background.getIntrinsicWidth();
            _backgroundHeight = background.getIntrinsicHeight();
            setBackgroundDrawable(background);
        }
        // sizing and text properties
        setMaxHeight(1);
        setMinLines(1);
        setSingleLine();
        setLines(1);
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dropdown_text));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setValues(List<String> values, Integer selectedIndex) {
        // Null becomes an empty list with no selection, which disables the dropdown below.
        if (values == null) {
            values = new ArrayList<>();
            selectedIndex = null;
        }
        _options = values;
        _selectedIndex = selectedIndex;
        // An out-of-range index is dropped rather than clamped: with three values, index 3 or -1
        // leaves no selection.
        if (selectedIndex != null && (_selectedIndex < 0 || _selectedIndex >= _options.size())) {
            _selectedIndex = null;
        }
        if (values.size() > 0) {
            // A readonly default dropdown stays disabled, while readonly searchable and check list
            // dropdowns are enabled.
            setEnabled(!_readonly || _dropDownType != DropDownType.Default);
            _optionsWithCancel = new ArrayList<>(values);
            // The cancel title is copied at this point, so ["A","B"] with title "-" gives
            // ["-","A","B"]; a later setCancelTitle does not change this list.
            _optionsWithCancel.add(0, _cancelTitle);
        } else
            setEnabled(false);
        updateTitle();
    }

    public void setStates(List<Boolean> states) {
        _states = states;
        updateTitle();
    }

    public void setNotes(List<String> notes) {
        _notes =  notes;
        updateTitle();
    }

    private void updateTitle() {
        // Only Default and Searchable show a selected option; check list text comes from _states
        // instead.
        boolean type = (_dropDownType == DropDownType.Default
                || _dropDownType == DropDownType.Searchable);
        boolean hasSelection = type && _options != null && _selectedIndex != null;
        boolean setDefault = type && _options != null && _selectedIndex == null && isEnabled();
        // True when options exist and the dropdown is either enabled or has a selection, so a
        // disabled list with no selection ends up blank.
        boolean hasOptions = (_options == null || _selectedIndex != null || isEnabled()) && (_options != null && _options.size() != 0);

        // Also runs for Searchable, but each later branch that fires replaces the text set by the
        // ones before it.
        if (_dropDownType != DropDownType.Default && _states != null && _states.size() > 0) {
            boolean selection = false;
            boolean checkAnswered = false;
            int index = 0;

            // An item counts as answered when it is checked or has a non-empty note
            while (!selection && !checkAnswered) {
                selection = _states.get(index);
                if (_notes != null && _notes.size() > index) {
                    String note = _notes.get(index);
                    selection |= note != null && !note.isEmpty();
                }
                index++;
                checkAnswered = index == _states.size();
            }

            setText(getContext().getString(selection ? R.string.widget_dropdown_checklist : R.string.widget_dropdown_not_selected));
        }

        if (hasSelection) {
            setText(_options.get(_selectedIndex));
        }

        if (setDefault) {
            setText(getContext().getString(R.string.widget_dropdown_not_selected));
        }

        // Applied last, so it overrides any text set above, including the check list text when
        // there are no options.
        if (!hasOptions) {
            setText("");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (_dropDownType) {
                case Default:
                    List<String> values = _options;
                    // Adds the cancel row only for cancelable default dropdowns;
                    // pickerItemSelected undoes the row offset using the same test.
                    if (showCancelLine()) {
                        values = _optionsWithCancel;
                    }
                    Picker picker = new Picker(getContext(), R.style.RegistrationDropDown, values, _title, DROPDOWN_DEFAULT, this);
                    picker.show();
                    break;
                case Searchable:
                    new SearchableListDialog("", _options, getContext(), this, DROPDOWN_SEARCHABLE).getDialog().show();
                    break;
                case CheckList:
                    // The check list type delegates entirely to the listener, which must be set
                    // before the button is clicked.
                    _onDropDownCheckListListener.onNewCheckListButtonPressed("", _states, _options, _notes, _extraInfo, _readonly, getContext());
                    break;
            }
        } catch (ClassCastException cce) {
            // A ClassCastException raised while building the chooser is logged instead of ending
            // the click with an exception.
            LogHelper.logException("DropDown context not an activity", cce);
        }
    }

    private boolean showCancelLine() {
        return (cancelable && _dropDownType == DropDownType.Default);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the background's intrinsic size, which is used as is for UNSPECIFIED specs.
        // EXACTLY takes the parent's size and AT_MOST caps it: a 200px background under AT_MOST
        // 150 measures 150.
        int width = _backgroundWidth;
        int height = _backgroundHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void pickerItemSelected(int position, int idx) {
        // Without an item listener the pick is ignored and the selection does not change.
        if (_onDropDownItemSelectedListener != null) {
            if (showCancelLine()) {
                // Row 0 is the cancel row. It clears the selection, then becomes -1 below and is
                // rejected, so no item is reported as selected.
                if (position == 0) {
                    _selectedIndex = null;
                    updateTitle();
                    _onDropDownItemSelectedListener.onDropDownItemDeselect(this);
                }
                // Shifts picker rows to option indices, so picker row 3 becomes option 2.
                position--;
            }

            // Rejects rows outside the plain option list.
            if (position < 0 || position >= _options.size()) {
                return;
            }

            _selectedIndex = position;
            updateTitle();
            _onDropDownItemSelectedListener.onDropDownItemSelected(this, position);
        }
    }

    public void setOnCheckListListener(OnDropDownCheckListListener listener) {
        _onDropDownCheckListListener = listener;
    }

    public void setOnItemSelectedListener(OnDropDownItemSelectedListener listener) {
        _onDropDownItemSelectedListener = listener;
    }

    public void setCancelTitle(String cancelTitle) {
        // Null falls back to the cancel title string resource; the title only reaches lists built
        // by later setValues calls.
        if (cancelTitle != null) {
            _cancelTitle = cancelTitle;
        } else {
            _cancelTitle = getContext().getString(R.string.widget_dropdown_cancel_title);
        }
    }

    public void setType(DropDownType type) {
        _dropDownType = type;
        updateTitle();
    }

    public void setTitle(CharSequence title) {
        _title = title;
    }

    public String getTitle() {
        return _title == null ? null : _title.toString();
    }

    @Override
    public void onCheckListSaved(List<Boolean> selection, List<String> _notes, int question) {
        if (_onDropDownCheckListListener != null) {
            _onDropDownCheckListListener.onDropDownCheckListSaved(this, selection, _notes);
        }
    }

    public void setReadonly(boolean readonly) {
        _readonly = readonly;

        /*
         * A readonly dropdown of the default type is disabled
         */
        setEnabled(isEnabled() && (!_readonly || _dropDownType != DropDownType.Default));
        updateTitle();
    }

    public void setExtraInfo(List<SparseArray<String>> extraInfo) {
        _extraInfo = extraInfo;
    }
}
