/*
 * Rebuilds its child rows from scratch on every change: setItems, setSelectedIndex and collapse
 * all end in showRows, which clears the layout and inflates either the selected row alone or one
 * row per item. Only _selectedIndex and _expanded decide what is shown. Tapping the collapsed row
 * sets _expanded and rebuilds. Tapping an item's text goes through setSelectedIndex, which
 * collapses before notifying the listener.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalrilix.ajour.databinding.ItemCustomSpinnerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the login screen's systems. Collapsed, it shows the selected item; tapped, it
 * lists every item as an item_custom_spinner row. Tapping a row's text selects it, its delete icon
 * reports (true, index). The last item (empty) is the 'add system' row: its button reports
 * (false, index).
 */
public class CustomSpinner extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(CustomSpinner view, int position, long id, Object item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(CustomSpinner view);
    }

    public interface OnItemDeletedListener {
        void onItemDeleted(boolean deleted, int index);
    }

    private List<String> _items = new ArrayList<>();
    private int _selectedIndex;
    private boolean _expanded;
    private OnItemSelectedListener _onItemSelectedListener;
    private OnItemDeletedListener _onItemDeletedListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        _onItemSelectedListener = listener;
    }

    public void setOnItemDeletedListener(OnItemDeletedListener listener) {
        _onItemDeletedListener = listener;
    }

    public void setItems(List<String> items) {
        _items = items;
        collapse();
    }

    /**
     * Notifies the listener even when the index is unchanged, and passes the index as both
     * position and id. An index past the end of the list fails in get.
     */
    public void setSelectedIndex(int index) {
        _selectedIndex = index;
        collapse();
        if (_onItemSelectedListener != null)
            _onItemSelectedListener.onItemSelected(this, index, index, _items.get(index));
    }

    public void collapse() {
        _expanded = false;
        showRows();
    }

    private void showRows() {
        removeAllViews();
        // An empty list or a stale index (e.g. 3 after setItems shrank the list to two items)
        // leaves the spinner blank instead of failing in addRow.
        if (_selectedIndex >= _items.size())
            return;
        if (!_expanded) {
            ItemCustomSpinnerBinding row = addRow(_selectedIndex);
            row.buttonDelete.setVisibility(GONE);
            row.listDivider.setVisibility(GONE);
            row.textLayout.setOnClickListener(v -> {
                _expanded = true;
                showRows();
            });
            return;
        }
        for (int i = 0; i < _items.size(); i++) {
            final int index = i;
            ItemCustomSpinnerBinding row = addRow(i);
            // With items {A, B, ""}, rows 0 and 1 get delete and select handlers, and row 2 gets
            // only the add button, so the last item can never be selected.
            if (i == _items.size() - 1) {
                row.textLayout.setVisibility(GONE);
                row.button.setVisibility(VISIBLE);
                row.button.setOnClickListener(v -> _onItemDeletedListener.onItemDeleted(false, index));
            } else {
                row.buttonDelete.setOnClickListener(v -> _onItemDeletedListener.onItemDeleted(true, index));
                row.textLayout.setOnClickListener(v -> setSelectedIndex(index));
            }
        }
    }

    /**
     * Inflates with attach true, so rows stack in call order. The add button is hidden here and
     * made visible again only for the last expanded row.
     */
    private ItemCustomSpinnerBinding addRow(int index) {
        ItemCustomSpinnerBinding row = ItemCustomSpinnerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        row.tvTintedSpinner.setText(_items.get(index));
        row.button.setVisibility(GONE);
        return row;
    }
}
