/*
 * Wraps one row of a filter-preference list: a row type from FilterPreferenceItemTypes plus some
 * mix of a FilterPreferenceModel, a list index and a title. Four constructors choose the mix, and
 * fields a constructor does not set keep their defaults of null or 0.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class FilterPreferenceAdapterItem {
    private FilterPreferenceModel _model;
    private FilterPreferenceItemTypes _type;
    private int _listIndex;
    private String _title;

    public FilterPreferenceAdapterItem(FilterPreferenceItemTypes type, FilterPreferenceModel model) {
        _type = type;
        _model = model;
    }

    public FilterPreferenceAdapterItem(FilterPreferenceItemTypes type, FilterPreferenceModel model, int listIndex) {
        this(type, model);
        _listIndex = listIndex;
    }

    public FilterPreferenceAdapterItem(FilterPreferenceItemTypes type, String title) {
        _type = type;
        _title = title;
    }

    /**
     * The only constructor that sets both a model and a title; the list index still stays 0.
     */
    public FilterPreferenceAdapterItem(FilterPreferenceItemTypes type, FilterPreferenceModel model, String title) {
        this(type, model);
        _title = title;
    }

    public FilterPreferenceItemTypes getType() {
        return _type;
    }

    public FilterPreferenceModel getModel() {
        return _model;
    }

    public String getTitle() {
        return _title;
    }

    public int getListIndex() {
        return _listIndex;
    }

    public enum FilterPreferenceItemTypes {
        HEADER,
        STATUS_ALL,
        STATUS_DONE,
        STATUS_ACTIVATED,
        STATUS_READY,
        STATUS_EXPIRED,
        STATUS_REJECTED,
        PROJECTSELECTER,
        ALLPROPERTIES
    }

}
