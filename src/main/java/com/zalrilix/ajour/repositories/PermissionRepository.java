/*
 * Converts rows of the Permission table to Permission objects and back for the EntityIdRepository
 * base class, with an Integer id. getObjectContent writes all five columns in COLUMN_NAMES, and
 * FetchObject reads back only the ones a caller names, leaving the rest at Permission defaults.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Permission;

import org.joda.time.DateTime;

public class PermissionRepository extends EntityIdRepository<Permission, Integer>
    implements IPermissionRepository
{
    private static final String TABLE_NAME = "Permission";

    private final String[] COLUMN_NAMES = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "Name",
            "Updated",
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(Permission permission) {
        ContentValues values = new ContentValues();

        values.put("_id", permission.get_id());
        values.put("Id", permission.getId());
        values.put("Name", permission.getName());
        values.put("CustomerPropertyId", permission.getCustomerPropertyId());
        // Updated must be non-null, since it is stored as its Joda toString text and parsed back
        // with new DateTime in FetchObject.
        values.put("Updated", permission.getUpdated().toString());

        return values;
    }

    @Override
    protected Permission FetchObject(Cursor cursor, String... cols) {
        Permission permission = new Permission();

        // Only the requested names are read; for example, cols {"Id", "Name"} gives a permission
        // with just its integer id and name set.
        for (String colName : cols) {
            int idx = cursor.getColumnIndex(colName);

            if (colName.equals("_id")) {
                permission.set_id(cursor.getInt(idx));
            }
            else if (colName.equals("Id")) {
                // The id here is an Integer, so it is read with getInt, like CustomerPropertyId.
                permission.setId(cursor.getInt(idx));
            }
            else if (colName.equals("CustomerPropertyId")) {
                permission.setCustomerPropertyId(cursor.getInt(idx));
            }
            else if (colName.equals("Name")) {
                permission.setName(cursor.getString(idx));
            }
            else if (colName.equals("Updated")) {
                permission.setUpdated(new DateTime(cursor.getString(idx)));
            }
        }
        return permission;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
