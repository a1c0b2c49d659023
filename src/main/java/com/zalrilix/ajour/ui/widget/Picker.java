/*
 * Builds a titled, cancelable AlertDialog that lists string choices with a custom row layout. It
 * reports the tapped row's index together with a caller-supplied tag to an IPickerListener. The
 * dialog is built once in the constructor and shown on request with show.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.zalrilix.ajour.R;

import java.util.List;

public class Picker {
	private final AlertDialog _dialog;
	private final IPickerListener _listener;
	
	public Picker(Context context, 
					int value,
					List<String> choices,
					CharSequence title,
					int tag,
					IPickerListener listener) {
		_listener = listener;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.PickerDialogTheme);
		
		if (title != null) {
			builder.setTitle(title);
		}
		
		builder.setCancelable(true);
		
		ArrayAdapter<String> adapter = 
				new ArrayAdapter<>(context, R.layout.spinner_drop_down);
		
		// Choices are added in list order, so the index passed back matches the position in the
		// caller's list.
		for (String choice : choices) {
			adapter.add(choice);
		}
		
		builder.setAdapter(adapter, new PickerListener(tag));
		
		_dialog = builder.create();
	}
	
	public void show() {
		_dialog.show();
	}
	
	/**
	 * Holds the tag for one dialog so that a listener shared by several pickers can tell their
	 * selections apart.
	 */
	private class PickerListener implements DialogInterface.OnClickListener {
		private final int _tag;
		
		public PickerListener(int tag) {
			_tag = tag;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the position of the tapped row; selecting an item closes the adapter
			// dialog.
			_listener.pickerItemSelected(which, _tag);
		}
		
	}
}
