/*
 * Maps building-part data records, with their descriptive text, supply, amount, responsibility and
 * lifespan fields, to and from the BuildingPartData table. Writes go through getObjectContent,
 * which puts every column. Reads go through FetchObject, which fills only the columns it is given.
 * getBuildingPartDataById adds a lookup scoped to one customer property on top of the Id-based
 * queries inherited from the base.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.BuildingPartData;

import org.joda.time.DateTime;

public class BuildingPartDataRepository extends EntityIdRepository<BuildingPartData, Integer> {

    private static final String TABLE_NAME = "BuildingPartData";

    private static final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "ItemId",
            "CustomerPropertyId",
            "Name",
            "Description",
            "Placement",
            "SupplyName",
            "SupplyGoodOperatingBehaviour",
            "AreaBuildingPartSupply",
            "Amount",
            "UnitType",
            "WarrantyResponsibleUser",
            "ResponsibleUser",
            "Lifespan",
            "LifespanType",
            "Location",
            "Updated"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    /**
     * Id is matched together with CustomerPropertyId, so a record with the same Id under another
     * property is not returned; both arguments must be non-null because toString is called on
     * each.
     */
    public BuildingPartData getBuildingPartDataById(final Integer objectId, final Integer customerPropertyId) throws Exception {
        return getWhereSingle("Id = ? AND CustomerPropertyId = ?",
                new String[] { objectId.toString(), customerPropertyId.toString() });
    }

    @Override
    protected ContentValues getObjectContent(BuildingPartData object) {
        final ContentValues values = new ContentValues();
        // Unlike the file-link repository, this one writes _id along with the data columns, so the
        // row key travels with the object.
        values.put("_id", object.get_id());
        values.put("Id", object.getId());
        values.put("ItemId", object.getItemId());
        values.put("CustomerPropertyId", object.getCustomerPropertyId());
        values.put("Name", object.getName());
        values.put("Description", object.getDescription());
        values.put("Placement", object.getPlacement());
        values.put("SupplyName", object.getSupplyName());
        values.put("SupplyGoodOperatingBehaviour", object.getSupplyGoodOperatingBehaviour());
        values.put("AreaBuildingPartSupply", object.getAreaBuildingPartSupply());
        values.put("Amount", object.getAmount());
        values.put("UnitType", object.getUnitType());
        values.put("WarrantyResponsibleUser", object.getWarrantyResponsibleUser());
        values.put("ResponsibleUser", object.getResponsibleUser());
        values.put("Lifespan", object.getLifespan());
        values.put("LifespanType", object.getLifespanType());
        values.put("Location", object.getLocation());
        // Updated must be non-null; it is stored as the ISO-8601 text from DateTime.toString and
        // parsed back in FetchObject.
        values.put("Updated", object.getUpdated().toString());
        return values;
    }

    @Override
    protected BuildingPartData FetchObject(Cursor cursor, String... tables) {
        final BuildingPartData data = new BuildingPartData();
        // Each requested column fills one field, and unknown names are skipped, so a caller asking
        // for a subset, say only Id and Name, gets an object whose other fields keep their
        // defaults.
        for (String column : tables) {
            final int idx = cursor.getColumnIndex(column);
            if ("_id".equals(column)) {
                data.set_id(cursor.getInt(idx));
            } else if ("Id".equals(column)) {
                data.setId(cursor.getInt(idx));
            } else if ("ItemId".equals(column)) {
                data.setItemId(cursor.getInt(idx));
            } else if ("CustomerPropertyId".equals(column)) {
                data.setCustomerPropertyId(cursor.getInt(idx));
            } else if ("Name".equals(column)) {
                data.setName(cursor.getString(idx));
            } else if ("Description".equals(column)) {
                data.setDescription(cursor.getString(idx));
            } else if ("Placement".equals(column)) {
                data.setPlacement(cursor.getString(idx));
            } else if ("SupplyName".equals(column)) {
                data.setSupplyName(cursor.getString(idx));
            } else if ("SupplyGoodOperatingBehaviour".equals(column)) {
                data.setSupplyGoodOperatingBehaviour(cursor.getString(idx));
            } else if ("AreaBuildingPartSupply".equals(column)) {
                data.setAreaBuildingPartSupply(cursor.getString(idx));
            } else if ("Amount".equals(column)) {
                // Amount is the only column read as a floating-point value; Lifespan, by contrast,
                // is read as a whole number with getInt.
                data.setAmount(cursor.getDouble(idx));
            } else if ("UnitType".equals(column)) {
                data.setUnitType(cursor.getString(idx));
            } else if ("WarrantyResponsibleUser".equals(column)) {
                data.setWarrantyResponsibleUser(cursor.getString(idx));
            } else if ("ResponsibleUser".equals(column)) {
                data.setResponsibleUser(cursor.getString(idx));
            } else if ("Lifespan".equals(column)) {
                data.setLifespan(cursor.getInt(idx));
            } else if ("LifespanType".equals(column)) {
                data.setLifespanType(cursor.getString(idx));
            } else if ("Location".equals(column)) {
                data.setLocation(cursor.getString(idx));
            } else if ("Updated".equals(column)) {
                data.setUpdated(new DateTime(cursor.getString(idx)));
            }
        }
        return data;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
