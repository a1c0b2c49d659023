/*
 * Converts Property rows, keyed by an Integer id, to Property objects and back for the
 * EntityIdRepository base class. getObjectContent writes all seven columns of COLUMN_NAMES, and
 * FetchObject sets only the fields whose columns the caller asks for.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.util.UUIDHelper;

import org.joda.time.DateTime;

public class PropertyRepository extends EntityIdRepository<Property, Integer>
        implements IPropertyRepository {

    private static final String TABLE_NAME = "Property";

    private final String[] COLUMN_NAMES = new String[]{
            "_id",
            "Id",
            "Name",
            "CustomerPropertyId",
            "Updated",
            "BimsyncEnabled",
            "ProjectId"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(Property property) {
        ContentValues cv = new ContentValues();
        cv.put("_id", property.get_id());
        cv.put("Id", property.getId());
        cv.put("Name", property.getName());
        cv.put("CustomerPropertyId", property.getCustomerPropertyId());
        // Updated is written as Joda toString text and must be non-null; FetchObject parses it
        // back with new DateTime.
        cv.put("Updated", property.getUpdated().toString());
        cv.put("BimsyncEnabled", property.getBimsyncEnabled());
        // ProjectId is a UUID stored through UUIDHelper.toString and read back with
        // UUIDHelper.fromString, unlike the Integer Id.
        cv.put("ProjectId", UUIDHelper.toString(property.getProjectId()));
        return cv;

    }

    @Override
    protected Property FetchObject(Cursor cursor, String... cols) {
        Property property = new Property();
        // Only the listed names are read; for example, cols {"Name", "ProjectId"} yields a
        // Property with just its name and project UUID set.
        for(String colName: cols) {
            int idx = cursor.getColumnIndex(colName);
            if(colName.equals("_id")) {
                property.set_id(cursor.getInt(idx));
            } else if (colName.equals("Id")) {
                property.setId(cursor.getInt(idx));
            } else if (colName.equals("Name")) {
                property.setName(cursor.getString(idx));
            } else if (colName.equals("CustomerPropertyId")) {
                property.setCustomerPropertyId(cursor.getInt(idx));
            } else if (colName.equals("Updated")) {
                property.setUpdated(new DateTime(cursor.getString(idx)));
            } else if (colName.equals("BimsyncEnabled")) {
                // BimsyncEnabled reads as true for any value above 0, so 1 gives true and 0 gives
                // false.
                property.setBimsyncEnabled(cursor.getInt(idx) > 0 ? true : false);
            } else if(colName.equals("ProjectId")) {
                property.setProjectId(UUIDHelper.fromString(cursor.getString(idx)));
            }

        }
        return property;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
