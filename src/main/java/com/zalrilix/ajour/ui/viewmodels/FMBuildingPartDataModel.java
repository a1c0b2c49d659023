/*
 * Holds four mutable values with plain getters and setters: a list of property names, the index of
 * the chosen entry, a company name and a name. No method reads another field, so callers set each
 * value on its own and in any order.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

public class FMBuildingPartDataModel {

    private List<String> _propertyNames;
    private int _selectedPropertyIndex;
    private String _companyName;
    private String _name;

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

    public String getCompanyName() {
        return _companyName;
    }

    public void setCompanyName(String companyName) {
        _companyName = companyName;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

}
