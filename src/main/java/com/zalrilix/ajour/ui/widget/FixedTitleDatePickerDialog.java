/*
 * A date picker dialog whose title stays fixed at the text given to the constructor, because the
 * overridden setTitle ignores its argument and reapplies that stored text.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;

public class FixedTitleDatePickerDialog extends DatePickerDialog {
    private CharSequence _fixedTitle;

    public FixedTitleDatePickerDialog(
            Context context,
            OnDateSetListener listener,
            int year,
            int monthOfYear,
            int dayOfMonth,
            CharSequence title) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        _fixedTitle = title;
        super.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(_fixedTitle);
    }
}
