/*
 * Callback for a Picker selection: it carries the chosen index and the caller's tag.
 */
package com.zalrilix.ajour.ui.widget;

public interface IPickerListener {
	public void pickerItemSelected(int value, int tag);
}
