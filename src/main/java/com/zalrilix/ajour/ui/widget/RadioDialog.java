/*
 * Shows a single-choice list with one OK button and reports the picked index and a caller tag to a
 * listener. newInstance fills the fields directly. Title, options, index and tag survive
 * recreation through the saved state, while the context and listener fall back to the host
 * activity. Picking an item only records its index; the listener hears of it only on OK.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.zalrilix.ajour.R;

import java.util.List;

public class RadioDialog extends DialogFragment{
    private IRadioDialogOptionSelectedListener _radioDialogOptionSelected;

    /**
     * Caller-chosen value echoed back to the listener, so one listener can tell several dialogs
     * apart.
     */
    private int _tag;
    private String _title;
    private int _selectedIndex;
    private CharSequence[] _options;
    private Context _context;

    private static final String STATE_TITLE = "title";
    private static final String STATE_OPTIONS = "options";
    private static final String STATE_SELECTED_INDEX = "selectedIndex";
    private static final String STATE_TAG = "tag";

    public interface IRadioDialogOptionSelectedListener {
        void onRadioDialogOptionSelected(RadioDialog dialog, int selectedIndex, int tag);
    }

    /**
     * Everything is kept in plain fields; title, options, index and tag also go into the
     * fragment's saved state.
     */
    public static RadioDialog newInstance(String title, List<String> options, int selectedIndex, IRadioDialogOptionSelectedListener listener, Context context, int tag) {
        RadioDialog dialogFragment = new RadioDialog();
        dialogFragment._selectedIndex = selectedIndex;
        dialogFragment._radioDialogOptionSelected = listener;
        dialogFragment._tag = tag;
        dialogFragment._title = title;
        dialogFragment._context = context;
        // Copied into an array because setSingleChoiceItems and the saved state take
        // CharSequence[]; options must not be null.
        dialogFragment._options = new CharSequence[options.size()];
        for(int i = 0; i < options.size(); i++) {
            dialogFragment._options[i] = options.get(i);
        }
        return dialogFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, _title);
        outState.putCharSequenceArray(STATE_OPTIONS, _options);
        outState.putInt(STATE_SELECTED_INDEX, _selectedIndex);
        outState.putInt(STATE_TAG, _tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are restored only when _options is null, as after the system recreates the
        // fragment through its no-argument constructor. An instance from newInstance keeps its own
        // values.
        if (_options == null && savedInstanceState != null) {
            _title = savedInstanceState.getString(STATE_TITLE);
            _options = savedInstanceState.getCharSequenceArray(STATE_OPTIONS);
            _selectedIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX);
            _tag = savedInstanceState.getInt(STATE_TAG);
        }
        if (_context == null) {
            _context = getActivity();
        }
        // The listener is not saved, so after recreation it is the activity only if the activity
        // implements the interface; otherwise it is null.
        if (_radioDialogOptionSelected == null && getActivity() instanceof IRadioDialogOptionSelectedListener) {
            _radioDialogOptionSelected = (IRadioDialogOptionSelectedListener) getActivity();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(_title);
        // An index of -1 shows no item checked, and OK then reports -1.
        builder.setSingleChoiceItems(_options, _selectedIndex, (dialog, which) -> _selectedIndex = which);
        builder.setPositiveButton(_context.getString(R.string.toolbar_ok), null);
        final AlertDialog dialog = builder.create();

        // Dismisses before notifying. A missing listener is skipped.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
                dialog.dismiss();
                if (_radioDialogOptionSelected != null) {
                    _radioDialogOptionSelected.onRadioDialogOptionSelected(RadioDialog.this, _selectedIndex, _tag);
                }
        }));
        return dialog;
    }
}
