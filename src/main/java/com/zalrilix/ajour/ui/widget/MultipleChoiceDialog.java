/*
 * Dialog fragment that shows a checkable list of options with OK, All and Cancel buttons, or a
 * single OK button in read-only mode. newInstance copies the caller's lists into arrays and hands
 * these arrays to the platform list, which updates _states as items are toggled. Button listeners
 * are attached in onShow, after the dialog exists. OK reports the final states with the tag,
 * Cancel reports the tag, and All flips every item. Title, options, states, tag and read-only flag
 * survive recreation through the saved bundle; the context and listeners fall back to the hosting
 * activity.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceDialog extends DialogFragment 
implements DialogInterface.OnMultiChoiceClickListener,
	DialogInterface.OnShowListener {
	/**
	 * True only while every entry in _states is true; it decides whether All next clears or
	 * selects every item.
	 */
	private boolean _allSelected;
	protected Context _context;
	private OnCancelClickedListener _onCancelClickedListener;
	private OnMultipleItemsSelectedListener _onMultipleItemsSelectedListener;
	protected CharSequence[] _options;
	private boolean _readonly;
	protected boolean[] _states;
	protected int _tag;
	protected CharSequence _title;
	
	private static final String KEY_TITLE = "title";
	private static final String KEY_OPTIONS = "options";
	private static final String KEY_STATES = "states";
	private static final String KEY_TAG = "tag";
	private static final String KEY_READONLY = "readonly";
	
	/**
	 * The lists are copied element by element into arrays, so later changes to the caller's lists
	 * do not reach the dialog. The states and choices lists are expected to have the same length.
	 */
	public static MultipleChoiceDialog newInstance(String title, List<Boolean> states,
			List<String> choices, Context context,
			OnMultipleItemsSelectedListener listener, int tag) {
		MultipleChoiceDialog choiceDialog = new MultipleChoiceDialog();
		
		choiceDialog._title = title;
		choiceDialog._context = context;
		choiceDialog._onMultipleItemsSelectedListener = listener;
		choiceDialog._states = new boolean[states.size()];
		
		for (int i = 0; i < states.size(); i++) {
			choiceDialog._states[i] = states.get(i);
		}
		
		choiceDialog._options = new CharSequence[choices.size()];
		
		for (int i = 0; i < choices.size(); i++) {
			choiceDialog._options[i] = choices.get(i);
		}
		
		choiceDialog._tag = tag;
		
		choiceDialog.updateAllSelected();
		
		return choiceDialog;
	}
	
	public void setOnCancelClickedListener(OnCancelClickedListener listener) {
		_onCancelClickedListener = listener;
	}
	
	protected void updateAllSelected() {
		_allSelected = true;
		
		// An empty state array leaves this true, so the first press of All would clear rather than
		// select.
		for (boolean s : _states) {
			_allSelected &= s;
		}
		
		LogHelper.logInfo("All selected %b", _allSelected);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// _states is null only on a fresh instance created by the system after recreation, since
		// newInstance always fills it; the saved bundle then restores the fields.
		if (savedInstanceState != null && _states == null) {
			_title = savedInstanceState.getCharSequence(KEY_TITLE);
			_options = savedInstanceState.getCharSequenceArray(KEY_OPTIONS);
			_states = savedInstanceState.getBooleanArray(KEY_STATES);
			_tag = savedInstanceState.getInt(KEY_TAG);
			_readonly = savedInstanceState.getBoolean(KEY_READONLY);
			updateAllSelected();
		}
		
		if (_context == null) {
			_context = getActivity();
		}
		// The context and listeners are not saved in the bundle, so after recreation they are
		// taken from the activity when it implements the listener interfaces.
		if (_onMultipleItemsSelectedListener == null && getActivity() instanceof OnMultipleItemsSelectedListener) {
			_onMultipleItemsSelectedListener = (OnMultipleItemsSelectedListener) getActivity();
		}
		if (_onCancelClickedListener == null && getActivity() instanceof OnCancelClickedListener) {
			_onCancelClickedListener = (OnCancelClickedListener) getActivity();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		
		builder.setTitle(_title);
		
		builder.setCancelable(true);
		
		// Buttons are created with null listeners and get real ones in onShow. A listener set
		// directly on the button replaces the dialog's default dismiss, so each handler decides
		// when to close. In read-only mode OK is the negative button and goes through the cancel
		// path.
		if (_readonly) {
			builder.setNegativeButton(_context.getText(R.string.toolbar_ok), 
					null);
		} else {
			builder.setPositiveButton(_context.getText(R.string.toolbar_ok), 
					null);
			builder.setNeutralButton(_context.getText(R.string.all), null);
			builder.setNegativeButton(_context.getText(R.string.toolbar_cancel), 
					null);
		}

		setList(builder);
		
		final AlertDialog dialog = builder.create();
        
        dialog.setOnShowListener(this);
        
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putCharSequence(KEY_TITLE, _title);
		outState.putCharSequenceArray(KEY_OPTIONS, _options);
		outState.putBooleanArray(KEY_STATES, _states);
		outState.putInt(KEY_TAG, _tag);
		outState.putBoolean(KEY_READONLY, _readonly);
	}

	protected void setList(AlertDialog.Builder builder) {
		// Passing _states lets the platform write toggles straight into this array, so
		// sendFeedbackToListener reads the user's current choices.
		builder.setMultiChoiceItems(_options, _states, this);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Only recomputes the all-selected flag; the checked value is already stored in _states.
		updateAllSelected();
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		AlertDialog alertDialog = (AlertDialog)dialog;
		
		setPositiveClickListener(alertDialog);
		setAllClickListener(alertDialog);
		setCancelClickListener(alertDialog);
	}
	
	private void setCancelClickListener(final AlertDialog dialog) {
		// cancel runs before the callback, so the listener sees a dialog that is already closing.
		View.OnClickListener listener = v -> {
			dialog.cancel();

			if (_onCancelClickedListener != null) {
				_onCancelClickedListener.onCancelClicked(_tag);
			}
		};

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(listener);
	}
	
	private void setAllClickListener(final AlertDialog dialog) {
		View.OnClickListener listener = v -> {
			// Example: with states {true, false}, the flag is false, so pressing All sets it true
			// and checks both items. Pressing All again clears both. Each row is also checked on
			// the list view so that the display matches the array.
			_allSelected = !_allSelected;

			LogHelper.logInfo("Setting all to %b", _allSelected);

			for (int i = 0; i < _states.length; i++) {
				_states[i] = _allSelected;
				setItemChecked(i, _states[i], dialog);
			}
		};

		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(listener);
	}
	
	protected void setItemChecked(int position, boolean value, 
			AlertDialog dialog) {
		dialog.getListView().setItemChecked(position, value);
	}
	
	protected void setPositiveClickListener(final AlertDialog dialog) {
		View.OnClickListener listener = v -> {
			dialog.dismiss();
			sendFeedbackToListener();
		};
		
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
	}
	
	/**
	 * The primitive array is boxed into a fresh list in option order; the callback is skipped when
	 * no listener is set.
	 */
	protected void sendFeedbackToListener() {
		List<Boolean> states = new ArrayList<>();

		for (boolean s : _states) {
			states.add(s);
		}

		if (_onMultipleItemsSelectedListener != null) {
			_onMultipleItemsSelectedListener.onMultipleItemsSelected(states, _tag);
		}
	}
	
	/**
	 * Must be called before the dialog is created, because onCreateDialog reads the flag once to
	 * choose the buttons.
	 */
	public void setReadonly(boolean readonly) {
		_readonly = readonly;
	}
	
	public interface OnCancelClickedListener {
		void onCancelClicked(int tag);
	}
	
	public interface OnMultipleItemsSelectedListener {
		void onMultipleItemsSelected(List<Boolean> values, int tag);
	}
}
