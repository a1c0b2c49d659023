/*
 * Read-only IGroupItem holding a building part's supply name, operating behaviour and lifespan
 * with its unit. It presents itself as a single item under a localized group heading.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IGroupItem;
import com.zalrilix.ajour.util.I18N;

public class BuildingPartDataInstructions implements IGroupItem {

    private String SupplyName;

    private String SupplyGoodOperatingBehaviour;

    private int Lifespan;

    private String LifespanType;

    public BuildingPartDataInstructions(String supplyName, String supplyGoodOperatingBehaviour, int lifespan, String lifespanType) {
        SupplyName = supplyName;
        SupplyGoodOperatingBehaviour = supplyGoodOperatingBehaviour;
        Lifespan = lifespan;
        LifespanType = lifespanType;
    }

    /**
     * The heading text is looked up through I18N from a string resource each time it is called.
     */
    @Override
    public String getGroup() {
        return I18N.getString(R.string.building_part_data_information);
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    public String getSupplyName() {
        return SupplyName;
    }

    public String getSupplyGoodOperatingBehaviour() {
        return SupplyGoodOperatingBehaviour;
    }

    public int getLifespan() {
        return Lifespan;
    }

    public String getLifespanType() {
        return LifespanType;
    }

    /**
     * The index is ignored, and this object is returned as the single entry that size() reports.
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
