/*
 * Mutable holder for one category level's checklist: a title, lists of checked states, option
 * texts, notes and int-keyed extra info, plus a read-only flag. Getters and setters hand over the
 * list references themselves, so changes a caller makes to a list later show through here.
 */
package com.zalrilix.ajour.dto;

import android.util.SparseArray;

import java.util.List;

/**
 * The category checklist shown for one category level of a registration.
 */
public class RegistrationCheckList {

    private CharSequence _categoryTitle;
    private List<Boolean> _states;
    private List<String> _options;
    private List<String> _notes;
    /**
     * One SparseArray per entry, mapping int keys to text.
     */
    private List<SparseArray<String>> _extraInfo;
    /**
     * Defaults to false, so the checklist is editable unless a caller sets this.
     */
    private boolean _readOnly;

    public CharSequence getCategoryTitle() {
        return _categoryTitle;
    }

    public void setCategoryTitle(CharSequence categoryTitle) {
        _categoryTitle = categoryTitle;
    }

    public List<Boolean> getStates() {
        return _states;
    }

    public void setStates(List<Boolean> states) {
        _states = states;
    }

    public List<String> getOptions() {
        return _options;
    }

    public void setOptions(List<String> options) {
        _options = options;
    }

    public List<String> getNotes() {
        return _notes;
    }

    public void setNotes(List<String> notes) {
        _notes = notes;
    }

    public List<SparseArray<String>> getExtraInfo() {
        return _extraInfo;
    }

    public void setExtraInfo(List<SparseArray<String>> extraInfo) {
        _extraInfo = extraInfo;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }
}
