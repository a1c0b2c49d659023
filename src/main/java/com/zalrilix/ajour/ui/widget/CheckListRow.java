package com.zalrilix.ajour.ui.widget;

import android.util.SparseArray;

/**
 * One checklist line as the checklist adapters show it: title, checked state, note and extra
 * info texts keyed by their type.
 */
public class CheckListRow {
    private CharSequence _title;
    private boolean _checked;
    private String _note;
    private SparseArray<String> _extraInfo;

    public CharSequence getTitle() {
        return _title;
    }

    public void setTitle(CharSequence title) {
        _title = title;
    }

    public boolean getChecked() {
        return _checked;
    }

    public void setChecked(boolean checked) {
        _checked = checked;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(String note) {
        _note = note;
    }

    public SparseArray<String> getExtraInfo() {
        return _extraInfo;
    }

    public void setExtraInfo(SparseArray<String> extraInfo) {
        _extraInfo = extraInfo;
    }
}
