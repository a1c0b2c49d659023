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

    private int _tag;
    private String _title;
    private int _selectedIndex;
    private CharSequence[] _options;
    private Context _context;

    public interface IRadioDialogOptionSelectedListener {
        void onRadioDialogOptionSelected(RadioDialog dialog, int selectedIndex, int tag);
    }

    /**
     * Everything is kept in plain fields; nothing goes into the fragment's arguments or saved
     * state.
     */
    public static RadioDialog newInstance(String title, List<String> options, int selectedIndex, IRadioDialogOptionSelectedListener listener, Context context, int tag) {
        RadioDialog dialogFragment = new RadioDialog();
        dialogFragment._selectedIndex = selectedIndex;
        dialogFragment._radioDialogOptionSelected = listener;
        dialogFragment._tag = tag;
        dialogFragment._title = title;
        dialogFragment._context = context;
        // List order defines the indexes reported back to the listener.
        dialogFragment._options = new CharSequence[options.size()];
        for(int i = 0; i < options.size(); i++) {
            dialogFragment._options[i] = options.get(i);
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(_title);
        // Tracks the last tapped row. If the user taps nothing, OK reports the initial index
        // unchanged.
        builder.setSingleChoiceItems(_options, _selectedIndex, (dialog, which) -> _selectedIndex = which);
        // The button exists only once the dialog is shown, so its real click handler is attached
        // in the show listener.
        builder.setPositiveButton(_context.getString(R.string.toolbar_ok), null);
        final AlertDialog dialog = builder.create();

        // Dismisses before notifying. The listener must be non-null.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
                dialog.dismiss();
                _radioDialogOptionSelected.onRadioDialogOptionSelected(RadioDialog.this, _selectedIndex, _tag);
        }));
        return dialog;
    }
}
