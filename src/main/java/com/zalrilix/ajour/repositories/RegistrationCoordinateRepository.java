/*
 * Converts between RegistrationCoordinate objects and rows of the RegistrationCoordinate table,
 * which pair a RegistrationId and FileId with integer X and Y values. FetchObject fills a new
 * object from the current cursor row, only for the column names passed in. getObjectContent emits
 * ContentValues under the same eleven names, storing UUIDs, SyncState and timestamps as text.
 * Deleted is kept as an integer flag. The ReadOnlyRepository query helpers use getColumnNames
 * whenever no columns are given.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationCoordinateRepository extends EditableRepository<RegistrationCoordinate, UUID>
        implements IRegistrationCoordinateRepository {
    private static final String TABLE_NAME = "RegistrationCoordinate";
    /**
     * Shared static array returned as is by getColumnNames, so callers must not change it.
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "_id", "Id", "CustomerPropertyId", "RegistrationId",
            "FileId", "X", "Y", "SyncState", "Created",
            "Deleted", "Updated"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public RegistrationCoordinate FetchObject(Cursor c, String... columns) {
        RegistrationCoordinate registrationCoordinate = new RegistrationCoordinate();
        for (String column : columns) {
            // Android's getColumnIndex returns -1 for a column the cursor lacks, so each requested
            // name must be in the query. A name that matches no branch is skipped and leaves its
            // field at the default.
            int columnIndex = c.getColumnIndex(column);
            // X and Y are read with getInt, so a stored X of 120 gives setX(120). Deleted counts
            // any nonzero integer as true, and SyncState must hold an exact constant name or
            // valueOf throws IllegalArgumentException.
            if ("_id".equals(column))
                registrationCoordinate.set_id(c.getInt(columnIndex));
            else if ("Id".equals(column))
                registrationCoordinate.setId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("CustomerPropertyId".equals(column))
                registrationCoordinate.setCustomerPropertyId(c.getInt(columnIndex));
            else if ("RegistrationId".equals(column))
                registrationCoordinate.setRegistrationId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("FileId".equals(column))
                registrationCoordinate.setFileId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("X".equals(column))
                registrationCoordinate.setX(c.getInt(columnIndex));
            else if ("Y".equals(column))
                registrationCoordinate.setY(c.getInt(columnIndex));
            else if ("SyncState".equals(column))
                registrationCoordinate.setSyncState(SyncState.valueOf(c.getString(columnIndex)));
            else if ("Created".equals(column))
                registrationCoordinate.setCreated(new DateTime(c.getString(columnIndex)));
            else if ("Updated".equals(column))
                registrationCoordinate.setUpdated(new DateTime(c.getString(columnIndex)));
            else if ("Deleted".equals(column))
                registrationCoordinate.setDeleted(c.getInt(columnIndex) != 0);
        }
        return registrationCoordinate;
    }

    @Override
    public ContentValues getObjectContent(RegistrationCoordinate obj) {
        ContentValues values = new ContentValues();
        values.put("_id", obj.get_id());
        // All three UUID columns, Id included, are converted with UUIDHelper.toString.
        values.put("Id", UUIDHelper.toString(obj.getId()));
        values.put("CustomerPropertyId", obj.getCustomerPropertyId());
        values.put("RegistrationId", UUIDHelper.toString(obj.getRegistrationId()));
        values.put("FileId", UUIDHelper.toString(obj.getFileId()));
        // X and Y are written as the values the object returns and are read back with getInt.
        values.put("X", obj.getX());
        values.put("Y", obj.getY());
        values.put("SyncState", obj.getSyncState().toString());
        // Created and Updated are stored as DateTime.toString text, which FetchObject parses back
        // with the DateTime string constructor.
        values.put("Created", obj.getCreated().toString());
        values.put("Updated", obj.getUpdated().toString());
        values.put("Deleted", obj.getDeleted());
        return values;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
