/*
 * Holds filter preferences as mutable fields: six status flags, property names with a selected
 * index, a list of all property ids, a list of selected ids, an all-properties flag and a single
 * property id. Each accessor reads or writes one field, so setStatusAll does not change the
 * individual status flags and no setter updates another field.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.ArrayList;
import java.util.List;

public class FilterPreferenceModel {
    /**
     * All six status booleans default to false, so every status getter returns false until its
     * setter is called.
     */
    private boolean statusAll;
    private boolean statusDone;
    private boolean statusRejected;
    private boolean statusActivated;
    private boolean statusReady;
    private boolean statusExpired;
    private List<String> _propertyNames;
    /**
     * The two id lists use different declared types, List for selected ids and ArrayList for all
     * ids, so setPropertyIds will not compile when passed a variable typed only as List.
     */
    private List<Integer> _selectedPropertyIds;
    private ArrayList<Integer> _propertyIds;
    /**
     * Index and single id are separate ints, both 0 until set; setting the index does not update
     * propertyId or the selected id list.
     */
    private int _selectedPropertyIndex;
    private boolean allProperties;
    private int propertyId;


    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public boolean getStatusExpired() {
        return statusExpired;
    }

    public void setStatusExpired(boolean statusExpired) {
        this.statusExpired = statusExpired;
    }

    public boolean getStatusReady() {
        return statusReady;
    }

    public void setStatusReady(boolean statusReady) {
        this.statusReady = statusReady;
    }

    public boolean getStatusActivated() {
        return statusActivated;
    }

    public void setStatusActivated(boolean statusActivated) {
        this.statusActivated = statusActivated;
    }

    public boolean getStatusDone() {
        return statusDone;
    }

    public void setStatusDone(boolean statusDone) {
        this.statusDone = statusDone;
    }

    public boolean getStatusAll() {
        return statusAll;
    }

    public void setStatusAll(boolean statusAll) {
        this.statusAll = statusAll;
    }

    public boolean getStatusRejected() {
        return statusRejected;
    }

    public void setStatusRejected(boolean statusRejected) {
        this.statusRejected = statusRejected;
    }

    public List<String> getPropertyNames() {
        return _propertyNames;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this._propertyNames = propertyNames;
    }

    public void setSelectedPropertyIndex(int selectedPropertyIndex) {
        this._selectedPropertyIndex = selectedPropertyIndex;
    }

    public int getSelectedPropertyIndex() {
        return _selectedPropertyIndex;
    }

    public boolean getAllProperties() {
        return allProperties;
    }

    public void setAllProperties(boolean allProperties) {
        this.allProperties = allProperties;
    }

    public List<Integer> getSelectedPropertyIds() {
        return _selectedPropertyIds;
    }

    public void setSelectedPropertyIds(List<Integer> selectedPropertyIds) {
        _selectedPropertyIds = selectedPropertyIds;
    }

    public ArrayList<Integer> getPropertyIds() {
        return _propertyIds;
    }

    public void setPropertyIds(ArrayList<Integer> propertyIds) {
        _propertyIds = propertyIds;
    }
}
