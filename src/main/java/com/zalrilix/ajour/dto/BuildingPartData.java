package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IGroupItem;
import com.zalrilix.ajour.util.I18N;

/**
 * A building part's main data, shown as one group in an expandable list. The group's single child
 * is this object itself.
 */
public class BuildingPartData extends IntEntity implements IGroupItem {

    private String Name;

    private String Description;

    private String Placement;

    private String SupplyName;

    private String SupplyGoodOperatingBehaviour;

    private String AreaBuildingPartSupply;

    /**
     * A primitive double, so Amount reads 0.0 rather than null until it is set.
     */
    private double Amount;

    private String UnitType;

    private String WarrantyResponsibleUser;

    private String ResponsibleUser;

    /**
     * ItemId is boxed and can be null. Lifespan below is a primitive int that starts at 0.
     */
    private Integer ItemId;

    private int Lifespan;

    private String LifespanType;

    private String Location;

    /**
     * Gets the name of the BuildingPartData
     *
     * @return
     */
    public String getName() {
        return Name;
    }

    /**
     * Sets the name of the BuildingPartData
     *
     * @param name
     */
    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Gets the description of the BuildingPartData
     *
     * @return
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Sets the description of the BuildingPartData
     *
     * @param description
     */
    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Gets the placement
     *
     * @return
     */
    public String getPlacement() {
        return Placement;
    }

    /**
     * Sets the placement
     *
     * @param placement
     */
    public void setPlacement(String placement) {
        this.Placement = placement;
    }

    /**
     * Gets the supply name
     *
     * @return
     */
    public String getSupplyName() {
        return SupplyName;
    }

    /**
     * Sets the supply name
     *
     * @param supplyName
     */
    public void setSupplyName(String supplyName) {
        this.SupplyName = supplyName;
    }

    /**
     * Gets the supply's good operating behaviour
     *
     * @return
     */
    public String getSupplyGoodOperatingBehaviour() {
        return SupplyGoodOperatingBehaviour;
    }

    /**
     * Sets the supply's good operating behaviour
     *
     * @param supplyGoodOperatingBehaviour
     */
    public void setSupplyGoodOperatingBehaviour(String supplyGoodOperatingBehaviour) {
        this.SupplyGoodOperatingBehaviour = supplyGoodOperatingBehaviour;
    }

    /**
     * Gets the area building part supply
     *
     * @return
     */
    public String getAreaBuildingPartSupply() {
        return AreaBuildingPartSupply;
    }

    /**
     * Sets the area building part supply
     *
     * @param areaBuildingPartSupply
     */
    public void setAreaBuildingPartSupply(String areaBuildingPartSupply) {
        this.AreaBuildingPartSupply = areaBuildingPartSupply;
    }

    /**
     * Gets the Amount
     *
     * @return
     */
    public double getAmount() {
        return Amount;
    }

    /**
     * Sets the Amount
     *
     * @param amount
     */
    public void setAmount(double amount) {
        this.Amount = amount;
    }

    /**
     * Gets the unit type
     *
     * @return
     */
    public String getUnitType() {
        return UnitType;
    }

    /**
     * Sets the unit type
     *
     * @param unitType
     */
    public void setUnitType(String unitType) {
        this.UnitType = unitType;
    }

    /**
     * Both responsible fields hold plain Strings as given, with no lookup here.
     */
    public String getWarrantyResponsibleUser() {
        return WarrantyResponsibleUser;
    }

    public void setWarrantyResponsibleUser(String warrantyResponsibleUser) {
        this.WarrantyResponsibleUser = warrantyResponsibleUser;
    }

    public String getResponsibleUser() {
        return ResponsibleUser;
    }

    public void setResponsibleUser(String responsibleUser) {
        this.ResponsibleUser = responsibleUser;
    }

    /**
     * Gets the item id of the BuildingPartData
     *
     * @return
     */
    public Integer getItemId() {
        return ItemId;
    }

    /**
     * Sets the item id of the BuildingPartData
     *
     * @param itemId
     */
    public void setItemId(Integer itemId) {
        this.ItemId = itemId;
    }

    /**
     * Returns the group as a String, this is used in the expandablelistview
     *
     * @return
     */
    @Override
    public String getGroup() {
        // The title comes from the building_part_data_maindata string resource through I18N on
        // every call.
        return I18N.getString(R.string.building_part_data_maindata);
    }

    @Override
    public Boolean isSelectable() {
        // Rows of this group are not selectable, so the list only displays this data.
        return false;
    }

    /**
     * This just returns its self since this has all the information needed to be displayed in a
     * buildingpartadapter
     *
     * @param i
     * @return
     */
    @Override
    public Object get(int i) {
        // Every index returns this same object. Because size() is 1, only index 0 is expected.
        return this;
    }

    /**
     * A BuildingPartDataObject doesnt have any subObjects implemented as is, so this ends up being 1
     *
     * @return
     */
    @Override
    public int size() {
        // Exactly one child, and that child is this object itself, as returned by get.
        return 1;
    }

    public int getLifespan() {
        return Lifespan;
    }

    public void setLifespan(int lifespan) {
        this.Lifespan = lifespan;
    }

    public String getLifespanType() {
        return LifespanType;
    }

    public void setLifespanType(String lifespanType) {
        this.LifespanType = lifespanType;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }
}
