/*
 * Maps FileFolder records, which pair a UUID file id with an integer folder id, to rows of the
 * FileFolder table and back. getColumnNames lists the columns, FetchObject builds an object from
 * the current cursor row for the columns the caller names, and getObjectContent turns an object
 * into ContentValues for writing. UUIDs, timestamps and the sync state are stored as text and
 * parsed on the way back, and Deleted is stored as an integer flag.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.FileFolder;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class FileFolderRepository extends EditableRepository<FileFolder, UUID> implements IFileFolderRepository {
    private static final String TABLE_NAME = "FileFolder";
    private final String _id = "_id";
    private final String Id = "Id";
    private final String CustomerPropertyId = "CustomerPropertyId";
    private final String FolderId = "FolderId";
    private final String FileId = "FileId";
    private final String Updated = "Updated";
    private final String Created = "Created";
    private final String Deleted = "Deleted";
    private final String SyncState = "SyncState";
    /**
     * Full column list. A name passed to FetchObject that is not in this list matches no branch
     * and is skipped, leaving that field unset.
     */
    private final String[] COLUMN_NAMES = {_id, Id, CustomerPropertyId, FolderId, FileId, Updated, Created, Deleted, SyncState};

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected FileFolder FetchObject(Cursor cursor, String... columns) {
        FileFolder object = new FileFolder();

        // Only the named columns are read, so fields for omitted columns keep whatever new
        // FileFolder() gave them. Each named column must exist in the cursor, because its index
        // goes to the getters unchecked.
        for (String column : columns) {
            int columnIndex = cursor.getColumnIndex(column);
            if (column.equals(_id))
                object.set_id(cursor.getInt(columnIndex));
            else if (column.equals(Id))
                object.setId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (column.equals(CustomerPropertyId))
                object.setCustomerPropertyId(cursor.getInt(columnIndex));
            else if (column.equals(FolderId))
                object.setFolderId(cursor.getInt(columnIndex));
            else if (column.equals(FileId))
                object.setFileId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (Created.equals(column))
                object.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (Updated.equals(column))
                object.setUpdated(new DateTime(cursor.getString(columnIndex)));
            else if (Deleted.equals(column)) {
                // Any nonzero integer reads as deleted, e.g. 1 gives true and 0 gives false.
                object.setDeleted(cursor.getInt(columnIndex) != 0);
            }
            else if (column.equals(SyncState))
                object.setSyncState(com.zalrilix.ajour.sync.SyncState.valueOf(cursor.getString(columnIndex)));
        }

        return object;
    }

    @Override
    protected ContentValues getObjectContent(FileFolder object) {
        ContentValues values = new ContentValues();

        // Id, FileId, Created, Updated and SyncState must be non-null or toString throws.
        // SyncState's text must equal a constant name for valueOf to read it back.
        values.put(_id, object.get_id());
        values.put(Id, object.getId().toString());
        values.put(CustomerPropertyId, object.getCustomerPropertyId());
        values.put(FolderId, object.getFolderId());
        values.put(FileId, object.getFileId().toString());
        values.put(Created, object.getCreated().toString());
        values.put(Updated, object.getUpdated().toString());
        values.put(Deleted, object.getDeleted());
        values.put(SyncState, object.getSyncState().toString());

        return values;
    }

    @Override
    protected String GetTableName(){ return TABLE_NAME; }
}
