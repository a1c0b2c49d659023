package com.zalrilix.ajour.ui.dialog;

import org.joda.time.LocalDate;

/**
 * Interface for event when date range is selected in DateRangeDialog.
 */
public interface IOnDateRangeSelectedListener
{
	/**
	 * The method called when the OK button of an {@link com.zalrilix.ajour.ui.dialog.DateRangeDialog} is pressed.
	 */
	void dateRangeSelected(LocalDate start, LocalDate end, int identifier);
}
