/*
 * Maps Folder records, which are named folders keyed by an integer Id with an optional parent, a
 * depth and three flags, to the Folder table and back. FetchObject reads the named columns of the
 * current cursor row into a new Folder, and getObjectContent produces the values to write. The
 * flags are written as Boolean and read back as integer != 0, while timestamps and sync state go
 * through their text form.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Folder;

import org.joda.time.DateTime;

public class FolderRepository extends EditableRepository<Folder, Integer> implements IFolderRepository {
    private static final String TABLE_NAME = "Folder";
    private final String _id = "_id";
    private final String Id = "Id";
    private final String CustomerPropertyId = "CustomerPropertyId";
    private final String ParentId = "ParentId";
    private final String Name = "Name";
    private final String Depth = "Depth";
    private final String AdminOnly = "AdminOnly";
    private final String Updated = "Updated";
    private final String Created = "Created";
    private final String Deleted = "Deleted";
    private final String SyncState = "SyncState";
    private final String Assigned = "Assigned";
    private final String[] COLUMN_NAMES = {_id, Id, CustomerPropertyId, ParentId, Name, Depth, AdminOnly, Updated, Created, Deleted, SyncState, Assigned};

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected Folder FetchObject(Cursor cursor, String... columns) {
        Folder object = new Folder();

        // Only named columns are read, and the rest keep their defaults from new Folder(). A known
        // name that is missing from the cursor makes the getters throw.
        for (String column : columns) {
            int columnIndex = cursor.getColumnIndex(column);
            // ParentId is the one column checked for NULL, so a NULL parent reads back as null
            // rather than getInt's 0. AdminOnly, Deleted and Assigned read any nonzero integer as
            // true.
            if (column.equals(_id))
                object.set_id(cursor.getInt(columnIndex));
            else if (column.equals(Id))
                object.setId(cursor.getInt(columnIndex));
            else if (column.equals(Name))
                object.setName(cursor.getString(columnIndex));
            else if (column.equals(ParentId))
                object.setParentId(cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex));
            else if (column.equals(Depth))
                object.setDepth(cursor.getInt(columnIndex));
            else if (column.equals(CustomerPropertyId))
                object.setCustomerPropertyId(cursor.getInt(columnIndex));
            else if (column.equals(AdminOnly))
                object.setAdminOnly(cursor.getInt(columnIndex) != 0);
            else if (column.equals(Created))
                object.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (column.equals(Updated))
                object.setUpdated(new DateTime(cursor.getString(columnIndex)));
            else if (column.equals(Deleted))
                object.setDeleted(cursor.getInt(columnIndex) != 0);
            else if (column.equals(SyncState))
                object.setSyncState(com.zalrilix.ajour.sync.SyncState.valueOf(cursor.getString(columnIndex)));
            else if (column.equals(Assigned))
                object.setAssigned(cursor.getInt(columnIndex) != 0);
        }

        return object;
    }

    @Override
    protected ContentValues getObjectContent(Folder object) {
        ContentValues values = new ContentValues();

        values.put(_id, object.get_id());
        // Id is written as decimal text, e.g. 42 as "42", yet read with getInt, and SQLite
        // converts that text back to 42.
        values.put(Id, object.getId().toString());
        values.put(CustomerPropertyId, object.getCustomerPropertyId());
        // ParentId may be null, in which case it is stored as SQL NULL, which FetchObject turns
        // back into null.
        values.put(ParentId, object.getParentId());
        values.put(Name, object.getName());
        values.put(Depth, object.getDepth());
        values.put(AdminOnly, object.getAdminOnly());
        values.put(Created, object.getCreated().toString());
        values.put(Updated, object.getUpdated().toString());
        values.put(Deleted, object.getDeleted());
        values.put(SyncState, object.getSyncState().toString());
        values.put(Assigned, object.getAssigned());

        return values;
    }

    @Override
    protected String GetTableName(){ return TABLE_NAME; }
}
