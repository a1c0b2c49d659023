/*
 * Holds registration list state: the registration UUIDs, the names of registration types with the
 * selected type index, a property name and a flag read by newEnabled(). Accessors read or write
 * one field each.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;
import java.util.UUID;

public class RegistrationListModel {
    private List<UUID> _registrationIds;
    private List<String> _registrationTypeNames;
    /**
     * Exposed through getRegistrationTypeSelection and setRegistrationTypeSelection; as a plain
     * int it reads 0 until set and is not checked against the names list.
     */
    private int _registrationTypeSelected;
    private CharSequence _propertyName;
    private boolean _newEnabled;

    public List<UUID> getRegistrationIds() {
        return _registrationIds;
    }

    public void setRegistrationIds(List<UUID> registrationIds) {
        _registrationIds = registrationIds;
    }

    public void setRegistrationTypeSelection(int registrationTypeSelection) {
        _registrationTypeSelected = registrationTypeSelection;
    }

    public int getRegistrationTypeSelection() {
        return _registrationTypeSelected;
    }

    public CharSequence getPropertyName() {
        return _propertyName;
    }

    public void setPropertyName(CharSequence propertyName) {
        _propertyName = propertyName;
    }

    public List<String> getRegistrationTypeNames() {
        return _registrationTypeNames;
    }

    public void setRegistrationTypeNames(List<String> registrationTypeNames) {
        _registrationTypeNames = registrationTypeNames;
    }

    public boolean newEnabled() {
        return _newEnabled;
    }

    public void setNewEnabled(boolean newEnabled) {
        _newEnabled = newEnabled;
    }
}
