/*
 * Bundles a RegistrationListModel with property selection state: a property-name list, the
 * selected index, a property id and an active-filter flag. Each accessor touches one field, so the
 * index and the id are not kept in step by this class.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

public class NoDrawingsRegistrationListModel {
    /**
     * Null until set; the nested model is held by reference, so edits made through the returned
     * object change the state this holder exposes.
     */
    private RegistrationListModel registrationListModel;
    private List<String> _propertyNames;
    private int _selectedPropertyIndex;
    private int propertyId;
    /**
     * False until setActiveFilter is called; read through hasActiveFilter().
     */
    private boolean activeFilter;

    public boolean hasActiveFilter() {
        return activeFilter;
    }

    public void setActiveFilter(boolean activeFilter) {
        this.activeFilter = activeFilter;
    }

    public void setRegistrationListModel(RegistrationListModel registrationListModel) {
        this.registrationListModel = registrationListModel;
    }

    public RegistrationListModel getRegistrationListModel() {
        return registrationListModel;
    }

    public List<String> getPropertyNames() {
        return _propertyNames;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this._propertyNames = propertyNames;
    }

    public int getSelectedPropertyIndex() {
        return _selectedPropertyIndex;
    }

    public void setSelectedPropertyIndex(int selectedPropertyIndex) {
        this._selectedPropertyIndex = selectedPropertyIndex;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }
}
