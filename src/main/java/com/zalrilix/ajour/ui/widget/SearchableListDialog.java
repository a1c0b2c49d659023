/*
 * Shows an AlertDialog with a search field and a list of string options. Typing filters the
 * options by case-insensitive substring match. A tapped row is reported to IPickerListener as a
 * 1-based position in the full option list, together with the tag. filterOptions rebuilds the
 * shared adapter, the filtered array and a map from filtered row to original position. getDialog
 * must be called before the dialog is shown, because onShow and onItemClick use the dialog and
 * layout it stores.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.VirtualKeyboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchableListDialog implements DialogInterface, DialogInterface.OnShowListener, AdapterView.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    protected final int _tag;
    private final ArrayAdapter<CharSequence> _adapter;
    /**
     * Held by reference and used directly as the shown list when there is no filter.
     */
    private final List<String> _options;
    private IPickerListener _pickerListener;
    private ConstraintLayout _layout;
    protected CharSequence[] _filteredOptions;
    private CharSequence _title;
    private AlertDialog _dialog;
    private String _filter;
    /**
     * Maps a filtered row to a 1-based original index; it is empty when no filter is set. For
     * example, with options [Apple, Banana, Grape] and filter "ap", row 0 maps to 1 and row 1 maps
     * to 3.
     */
    private Map<Integer, Integer> _filterIndexLookup;
    protected Context _context;

    public SearchableListDialog(String title, List<String> options, Context context, IPickerListener pickerListener, int tag) {
        this._title = title;
        this._context = context;
        this._pickerListener = pickerListener;
        this._filter = "";
        this._options = options;
        this._tag = tag;
        this._adapter = new ArrayAdapter<>(_context, R.layout.spinner_drop_down);
        filterOptions();
    }

    private void filterOptions() {
        // A fresh map on each pass, so entries from an earlier filter never remain.
        this._filterIndexLookup = new HashMap<>();
        this._filterIndexLookup.clear();

        List<String> filteredOptions;

        if (this._filter != null && !this._filter.isEmpty()) {
            filteredOptions = new ArrayList<>();
            // Both the filter and each option are lower-cased with the default locale before
            // contains is checked.
            String lowerFilter = this._filter.toLowerCase();

            for (int i = 0; i < _options.size(); i++) {
                String option = _options.get(i);
                if (option.toLowerCase().contains(lowerFilter)) {
                    int j = filteredOptions.size();
                    filteredOptions.add(option);
                    this._filterIndexLookup.put(j, i + 1);
                }
            }
        } else {
            // No filter: every option is shown in order and the lookup stays empty.
            filteredOptions = _options;
        }

        // The adapter is cleared and refilled in place, so a list already bound to it updates.
        _adapter.clear();

        _filteredOptions = new CharSequence[filteredOptions.size()];
        for (int i = 0; i < filteredOptions.size(); i++) {
            this._filteredOptions[i] = filteredOptions.get(i);
            _adapter.add(filteredOptions.get(i));
        }

        _adapter.notifyDataSetChanged();
    }

    /**
     * Each call inflates a new layout and builds a new AlertDialog, replacing the stored _dialog
     * and _layout while reusing the one adapter.
     */
    public AlertDialog getDialog() {
        LayoutInflater inflater = LayoutInflater.from(_context);
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.widget_dialog_searchable, null);
        EditText searchText = (EditText) layout.findViewById(R.id.widget_dialog_searchable_edit);
        TextView noPropertiesLabel = (TextView) layout.findViewById(R.id.widget_dialog_searchable_label_no_properties);
        ListView listView = (ListView) layout.findViewById(R.id.widget_dialog_searchable_list);

        // Resets the filter so a reopened dialog starts with every option.
        this._filter = "";
        filterOptions();
        searchText.setOnEditorActionListener(this);
        searchText.addTextChangedListener(this);

        // The check uses the full option count, not the filtered one.
        if (fewOptionsAvailable()) {
            searchText.setVisibility(View.GONE);
        }
        listView.setEmptyView(noPropertiesLabel);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        if (_title != null) {
            builder.setTitle(_title);
        }

        builder.setCancelable(true);
        builder.setView(layout);
        _dialog = builder.create();
        _dialog.setOnShowListener(this);
        _layout = layout;

        return _dialog;
    }

    private boolean fewOptionsAvailable() {
        // With 10 or fewer options the search field is hidden.
        return _options.size() <= 10;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((ViewGroup)_layout.getParent()).setPadding(0, 0, 0, 0);

        // Copies the current attributes so only the width changes, to match the parent.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(_dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        _dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        // Without a lookup entry the row index itself is shifted to 1-based. Tapping row 1 with
        // filter "ap" above reports 3.
        int pickerPosition = (_filterIndexLookup.containsKey(which)) ?
                _filterIndexLookup.get(which) : which + 1;
        _pickerListener.pickerItemSelected(pickerPosition, _tag);
        // Closes the dialog through the AlertDialog, since cancel and dismiss on this object do
        // nothing.
        _dialog.cancel();
    }

    @Override
    public void cancel() {}

    @Override
    public void dismiss() {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    /**
     * Refilters on every change using the whole current text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        this._filter = charSequence.toString();
        filterOptions();
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any editor action hides the keyboard, and returning true marks the action as handled.
        VirtualKeyboardHelper.hide(textView);

        return true;
    }
}
