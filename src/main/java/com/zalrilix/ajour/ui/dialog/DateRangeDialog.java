/*
 * Shows a dialog with two date pickers for the start and end of a range and reports the chosen
 * pair on OK. Both pickers share this class as their change listener, and onDateChanged moves the
 * other picker whenever one of them crosses, so start never ends up after end. OK reads both
 * pickers, passes them with the identifier to the listener if one is set, and then dismisses;
 * Cancel only cancels. Joda months run 1 to 12 and picker months 0 to 11, so every transfer
 * between them adds or subtracts one.
 */
package com.zalrilix.ajour.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.zalrilix.ajour.R;

import org.joda.time.LocalDate;

public class DateRangeDialog extends Dialog implements View.OnClickListener, DatePicker.OnDateChangedListener
{
	/**
	 * Optional; when null, OK still closes the dialog but no range is reported.
	 */
	private IOnDateRangeSelectedListener _onDateRangeSelectedListener;

	private DatePicker _startDatePicker;
	private DatePicker _endDatePicker;

	/**
	 * Returned unchanged with the range, so one listener can tell several of these dialogs apart.
	 */
	private int _identifier;

	public DateRangeDialog(Context context, LocalDate initialStart, LocalDate initialEnd, int identifier)
	{
		super(context);
		_identifier = identifier;

		// Must come before setContentView; the window rejects feature requests once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_daterange);

		Button okButton = (Button)findViewById(R.id.dialog_daterange_button_ok);
		okButton.setOnClickListener(this);

		Button cancelButton = (Button)findViewById(R.id.dialog_daterange_button_cancel);
		cancelButton.setOnClickListener(this);

		_startDatePicker = (DatePicker)findViewById(R.id.dialog_daterange_date_start);
		_endDatePicker = (DatePicker)findViewById(R.id.dialog_daterange_date_end);

		// Month is shifted down for the picker (March is 3 in Joda and 2 here), and passing this
		// as listener makes later user edits reach onDateChanged.
		_startDatePicker.init(initialStart.getYear(), initialStart.getMonthOfYear()-1, initialStart.getDayOfMonth(), this);
		_endDatePicker.init(initialEnd.getYear(), initialEnd.getMonthOfYear()-1, initialEnd.getDayOfMonth(), this);
	}

	public void setOnDateRangeSelectedListener(IOnDateRangeSelectedListener listener)
	{
		_onDateRangeSelectedListener = listener;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.dialog_daterange_button_cancel:
			{
				cancel();
				break;
			}
			case R.id.dialog_daterange_button_ok:
			{
				// The dates are built only when someone will receive them; dismiss runs either
				// way.
				if (_onDateRangeSelectedListener != null)
				{
					LocalDate start = new LocalDate(_startDatePicker.getYear(), _startDatePicker.getMonth()+1, _startDatePicker.getDayOfMonth());
					LocalDate end = new LocalDate(_endDatePicker.getYear(), _endDatePicker.getMonth()+1, _endDatePicker.getDayOfMonth());

					_onDateRangeSelectedListener.dateRangeSelected(start, end, _identifier);
				}
				dismiss();
				break;
			}
		}
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month, int day)
	{
		// Both pickers are read fresh, because the callback arguments describe only the picker
		// that changed.
		LocalDate start = getDateFromPicker(_startDatePicker);
		LocalDate end = getDateFromPicker(_endDatePicker);
		switch(datePicker.getId())
		{
		// Start moved past end, e.g. start set to 10 May while end is 5 May: end is pulled forward
		// to 10 May. Equal dates are allowed.
		case R.id.dialog_daterange_date_start:
			if (start.isAfter(end))
				setDateOnPicker(_endDatePicker, start);
			break;
		// End moved before start, e.g. end set to 1 May while start is 5 May: start is pulled back
		// to 1 May.
		case R.id.dialog_daterange_date_end:
			if (end.isBefore(start))
				setDateOnPicker(_startDatePicker, end);
			break;
		}
	}

	/**
	 * Converts the zero-based picker month back to Joda's one-based month.
	 */
	private LocalDate getDateFromPicker(DatePicker picker)
	{
		return new LocalDate(picker.getYear(), picker.getMonth()+1, picker.getDayOfMonth());
	}

	private void setDateOnPicker(DatePicker picker, LocalDate date)
	{
		picker.updateDate(
				date.getYear(),
				date.getMonthOfYear()-1,
				date.getDayOfMonth());
	}
}
