/*
 * Maps ArchiveOfflineAccess objects to and from rows of the ArchiveOfflineAccess table for the
 * editable repository base. getObjectContent turns an object into column values for writes, and
 * FetchObject rebuilds one from a cursor. Each column is written in the text or number form its
 * reader expects, so the two methods must change together.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.ArchiveOfflineAccess;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class ArchiveOfflineAccessRepository extends EditableRepository<ArchiveOfflineAccess, UUID>
                                            implements IArchiveOfflineAccessRepository {
    private static final String TABLE_NAME = "ArchiveOfflineAccess";
    /**
     * FetchObject only recognises these names; any other column it is asked for is ignored.
     */
    private static final String[] COLUMN_NAMES =
            new String[] {"_id", "Id", "CustomerPropertyId", "FolderId", "FileId", "Created", "Updated", "Deleted", "SyncState"};

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(ArchiveOfflineAccess t) {
        ContentValues values = new ContentValues();
        values.put("_id", t.get_id());
        // UUIDs are stored as strings through UUIDHelper and read back with UUIDHelper.fromString.
        values.put("Id", UUIDHelper.toString(t.getId()));
        values.put("CustomerPropertyId", t.getCustomerPropertyId());
        values.put("FolderId", t.getFolderId());
        values.put("FileId", UUIDHelper.toString(t.getFileId()));
        // Created, Updated and SyncState must be non-null, since each is turned into text with
        // toString; the dates come back through new DateTime(String).
        values.put("Created", t.getCreated().toString());
        values.put("Updated", t.getUpdated().toString());
        values.put("Deleted", t.getDeleted());
        // SyncState is stored by its enum name, so renaming a constant makes older rows fail in
        // SyncState.valueOf, which throws on an unknown name.
        values.put("SyncState", t.getSyncState().toString());
        return values;
    }

    @Override
    protected ArchiveOfflineAccess FetchObject(Cursor cursor, String... columnNames) {
        ArchiveOfflineAccess archiveOfflineAccess = new ArchiveOfflineAccess();
        // Only the requested columns are set; fields for columns not requested keep the object's
        // defaults.
        for (String columnName : columnNames) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if ("_id".equals(columnName)) {
                archiveOfflineAccess.set_id(cursor.getInt(columnIndex));
            } else
            if ("Id".equals(columnName)) {
                archiveOfflineAccess.setId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            } else
            if ("CustomerPropertyId".equals(columnName)) {
                archiveOfflineAccess.setCustomerPropertyId(cursor.getInt(columnIndex));
            } else
            if ("FolderId".equals(columnName)) {
                archiveOfflineAccess.setFolderId(cursor.getInt(columnIndex));
            } else
            if ("FileId".equals(columnName)) {
                archiveOfflineAccess.setFileId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            } else
            if ("Created".equals(columnName)) {
                archiveOfflineAccess.setCreated(new DateTime(cursor.getString(columnIndex)));
            } else
            if ("Updated".equals(columnName)) {
                archiveOfflineAccess.setUpdated(new DateTime(cursor.getString(columnIndex)));
            } else
            if ("Deleted".equals(columnName)) {
                // Any non-zero integer reads as deleted.
                archiveOfflineAccess.setDeleted(cursor.getInt(columnIndex) != 0);
            } else
            if ("SyncState".equals(columnName)) {
                archiveOfflineAccess.setSyncState(SyncState.valueOf(cursor.getString(columnIndex)));
            }
        }
        return archiveOfflineAccess;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
