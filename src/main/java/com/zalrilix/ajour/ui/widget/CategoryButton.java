package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;

/**
 * A button that acts as a checkable category choice. setChecked stores the flag, refreshes the
 * drawable state so the background can show state_checked, and notifies the single listener only
 * when the button becomes checked. A click checks an unchecked button and leaves a checked one as
 * it is, so only code calling setChecked(false) or toggle can uncheck it. Layout, text style and
 * size are fixed in the constructor.
 */
public class CategoryButton extends AppCompatButton implements Checkable, View.OnClickListener
{
	private OnCategoryButtonListener _listener;
    /**
     * An int that callers set and read; nothing in this class uses it.
     */
    private int categorySpinner = 0;
	public CategoryButton(Context context) {
		super(context);

        Drawable graphic = ContextCompat.getDrawable(context, R.drawable.shared_widget_categorybutton);

		this.setBackgroundDrawable(graphic);

        this.setTextColor(Color.BLACK);
		this.setTextSize(10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(1, 3, 1, 1);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(layoutParams);
        this.setTypeface(Typeface.create("opensans_regular", Typeface.NORMAL));
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setPadding(15, 5, 8, 5);

        // Width and maximum height come from the background drawable's intrinsic size. Two fixed
        // lines keep every button the same height.
        this.setWidth(graphic.getIntrinsicWidth());
        this.setMaxHeight(graphic.getIntrinsicHeight());
        this.setMinLines(2);
        this.setMaxLines(2);

        this.setOnClickListener(this);
	}

	public interface OnCategoryButtonListener
	{
		void onCategoryButtonChecked(CategoryButton sender, boolean isChecked);
	}

    private boolean _checked = false;

	public void setChecked(boolean b)
	{
		this._checked = b;
		refreshDrawableState();
		// Unchecking is silent; the listener hears only about a change to checked.
		if(_listener != null && b)
		{
			_listener.onCategoryButtonChecked(this, b);
		}
	}

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Requests extra slots so CHECKED_STATE_SET can be merged into the array when _checked is
        // true.
        final int[] drawableState = super.onCreateDrawableState(extraSpace+2);
        if (_checked)
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

	public boolean isChecked()
	{
		return _checked;
	}

	public void toggle() {
		setChecked(!_checked);
	}

	/**
	 * Checks the button before the normal click handling, so click listeners already see the
	 * checked state.
	 */
	public boolean performClick() {
		if (!isChecked()) {
			toggle();
		}
		return super.performClick();
	}

	private static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};

	/**
	 * Empty because the button registers itself as click listener in the constructor, and all
	 * check logic lives in performClick.
	 */
	@Override
    public void onClick(final View view) {

    }

	/**
	 * Holds only one listener; a later call replaces the earlier one, and null turns notification
	 * off.
	 */
	public void setOnCategoryButtonListener(OnCategoryButtonListener l)
	{
		_listener = l;
	}

    public int getCategorySpinner() {
        return categorySpinner;
    }

    public void setCategorySpinner(int categorySpinner) {
        this.categorySpinner = categorySpinner;
    }

}
