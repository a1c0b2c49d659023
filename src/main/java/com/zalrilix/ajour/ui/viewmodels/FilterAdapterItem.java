/*
 * Wraps one row of a filter list: a row type plus either a FilterModel with an optional list
 * index, or a plain title string. Which constructor runs decides which getters return data.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class FilterAdapterItem {
    private FilterModel _model;
    private FilterAdapterItemType _type;
    /**
     * Stays 0 unless the three-argument constructor is used, so a row built without an index
     * reports 0.
     */
    private int _listIndex;
    private String _title;

    public FilterAdapterItem(FilterAdapterItemType type, FilterModel model) {
        _type = type;
        _model = model;
    }

    public FilterAdapterItem(FilterAdapterItemType type, FilterModel model, int listIndex) {
        this(type, model);
        _listIndex = listIndex;
    }

    /**
     * Leaves the model null and the list index 0; for example new FilterAdapterItem(HEADER,
     * "Status") gives getModel() == null.
     */
    public FilterAdapterItem(FilterAdapterItemType type, String title) {
        _type = type;
        _title = title;
    }

    public FilterAdapterItemType getType() {
        return _type;
    }

    public FilterModel getModel() {
        return _model;
    }

    public String getTitle() {
        return _title;
    }

    public int getListIndex() {
        return _listIndex;
    }

    public enum FilterAdapterItemType {
        HEADER,
        STATUS,
        DEADLINE,
        DEADLINE_DATE,
        CATEGORY_GROUP,
        CATEGORY,
        RECEIVER_COMPANY,
        RECEIVER_USER,
        RECEIVER_INTERVAL,
        RECEIVER_START_DATE,
        RECEIVER_END_DATE,
        SENDER_COMPANY,
        SENDER_USER,
        SENDER_INTERVAL,
        SENDER_START_DATE,
        SENDER_END_DATE,
        ONLY_FORWARDS
    }

}
