/*
 * Maps File records (name, MIME type, length, creator and an optional file type) to rows of the
 * File table and back. FetchObject reads whichever listed columns the caller names from the
 * cursor's current row, and getObjectContent builds the ContentValues to write. Fields converted
 * with toString must be non-null when written. FileType is null-checked on both the write side and
 * the read side.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class FileRepository extends EditableRepository<File, UUID> implements IFileRepository {
    private static final String TABLE_NAME = "File";
    private final String _id = "_id";
    private final String Id = "Id";
    private final String CustomerPropertyId = "CustomerPropertyId";
    private final String Name = "Name";
    private final String MimeType = "MimeType";
    private final String Length = "Length";
    private final String SyncState = "SyncState";
    private final String Created = "Created";
    private final String Updated = "Updated";
    private final String Deleted = "Deleted";
    private final String CreatedByUserId = "CreatedByUserId";
    private final String FileType = "FileType";
    private final String[] COLUMN_NAMES = {_id, Id, CustomerPropertyId, Name, MimeType, Length, SyncState, Created, Updated, Deleted, CreatedByUserId, FileType};

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected ContentValues getObjectContent(File object) {
        ContentValues values = new ContentValues();

        values.put(_id, object.get_id());
        values.put(Id, object.getId().toString());
        values.put(CustomerPropertyId, object.getCustomerPropertyId());
        values.put(Name, object.getName());
        values.put(MimeType, object.getMimeType());
        values.put(Length, object.getLength());
        values.put(SyncState, object.getSyncState().toString());
        values.put(Created, object.getCreated().toString());
        values.put(Updated, object.getUpdated().toString());
        values.put(Deleted, object.getDeleted());
        // CreatedByUserId must be non-null here, since toString is called on it.
        values.put(CreatedByUserId, object.getCreatedByUserId().toString());
        // A missing FileType is stored as SQL NULL. Otherwise the constant's name() is stored,
        // which valueOf reverses exactly, e.g. a constant X is stored as "X" and read back as X.
        values.put(FileType, object.getFileType() == null ? null : object.getFileType().name());

        return values;
    }

    @Override
    protected File FetchObject(Cursor cursor, String... columns) {
        File object = new File();

        // Names not among the listed columns match no branch and are skipped. Fields for columns
        // that are not named keep their defaults from new File().
        for (String column : columns) {
            int columnIndex = cursor.getColumnIndex(column);
            // CreatedByUserId is parsed with UUID.fromString directly, which throws for a null or
            // malformed string, so that column must hold valid UUID text whenever it is named.
            // FileType is parsed only when its column is not NULL, so a NULL leaves the field
            // unset.
            if (column.equals(_id))
                object.set_id(cursor.getInt(columnIndex));
            else if (column.equals(Id))
                object.setId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (column.equals(CustomerPropertyId))
                object.setCustomerPropertyId(cursor.getInt(columnIndex));
            else if (column.equals(Name))
                object.setName(cursor.getString(columnIndex));
            else if (column.equals(MimeType))
                object.setMimeType(cursor.getString(columnIndex));
            else if (column.equals(Length))
                object.setLength(cursor.getInt(columnIndex));
            else if (column.equals(SyncState))
                object.setSyncState(com.zalrilix.ajour.sync.SyncState.valueOf(cursor.getString(columnIndex)));
            else if (Created.equals(column))
                object.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (Updated.equals(column))
                object.setUpdated(new DateTime(cursor.getString(columnIndex)));
            else if (Deleted.equals(column))
                object.setDeleted(cursor.getInt(columnIndex) != 0);
            else if (CreatedByUserId.equals(column))
                object.setCreatedByUserId(UUID.fromString(cursor.getString(columnIndex)));
            else if (FileType.equals(column) && !cursor.isNull(columnIndex))
                object.setFileType(com.zalrilix.ajour.dto.FileType.valueOf(cursor.getString(columnIndex)));
        }

        return object;
    }

    @Override
    protected String GetTableName(){ return TABLE_NAME; }
}
