/*
 * Read-only IGroupItem holding the warranty-responsible and responsible names. It is shown as one
 * non-selectable item under a localized heading.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IGroupItem;
import com.zalrilix.ajour.util.I18N;

public class BuildingPartDataResponsible implements IGroupItem {

    private String _warrantyResponsible;

    private String _responsible;

    public BuildingPartDataResponsible(String warrantyResponsible, String responsible) {
        _warrantyResponsible = warrantyResponsible;
        _responsible = responsible;

    }

    @Override
    public String getGroup() {
        return I18N.getString(R.string.building_part_data_responsible);
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    public String getWarrantyResponsible() {
        return _warrantyResponsible;
    }

    public String getResponsible() {
        return _responsible;
    }

    /**
     * Any index returns this object, matching the single entry that size() reports.
     */
    @Override
    public Object get(int i) {
        return this;
    }

    @Override
    public int size() {
        return 1;
    }
}
