/*
 * Converts between RegistrationCommentFile objects and rows of the RegistrationCommentFile table,
 * which holds a FileId and a RegistrationCommentId. FetchObject fills a new object from the
 * current cursor row for the requested columns only. getObjectContent produces ContentValues under
 * the same names, keeping UUIDs, SyncState and timestamps as text and Deleted as an integer flag.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationCommentFileRepository extends EditableRepository<RegistrationCommentFile, UUID>
        implements IRegistrationCommentFileRepository{
    private static final String TABLE_NAME = "RegistrationCommentFile";
    /**
     * Shared static array returned as is by getColumnNames, so callers must not modify it.
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "_id", "Id", "FileId", "RegistrationCommentId",
            "CustomerPropertyId", "Deleted", "SyncState", "Created",
            "Updated"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected RegistrationCommentFile FetchObject(Cursor c, String... columns) {
        RegistrationCommentFile result = new RegistrationCommentFile();
        for (String column : columns) {
            // Columns missing from the request are never read, so those fields keep their
            // defaults. For example, requesting only "FileId" sets the two file fields and nothing
            // else.
            int index = c.getColumnIndex(column);
            // Unlike the other UUID columns, Id is parsed with UUID.fromString, which throws on a
            // null or malformed value, so every loaded row needs a valid Id.
            if ("_id".equals(column))
                result.set_id(c.getInt(index));
            else if ("Id".equals(column))
                result.setId(UUID.fromString(c.getString(index)));
            else if ("FileId".equals(column)) {
                result.setFileId(UUIDHelper.fromString(c.getString(index)));
                // The same FileId text is parsed a second time, so the list-check field starts
                // with the same value as FileId.
                result.setListFileIdCheck(UUIDHelper.fromString(c.getString(index)));
            }
            else if ("RegistrationCommentId".equals(column))
                result.setRegistrationCommentId(UUIDHelper.fromString(c.getString(index)));
            else if ("CustomerPropertyId".equals(column))
                result.setCustomerPropertyId(c.getInt(index));
            else if ("Deleted".equals(column))
                result.setDeleted(c.getInt(index) != 0);
            else if ("SyncState".equals(column))
                result.setSyncState(SyncState.valueOf(c.getString(index)));
            else if ("Created".equals(column))
                result.setCreated(new DateTime(c.getString(index)));
            else if ("Updated".equals(column))
                result.setUpdated(new DateTime(c.getString(index)));
        }
        return result;
    }

    @Override
    protected ContentValues getObjectContent(RegistrationCommentFile obj) {
        ContentValues values = new ContentValues();
        values.put("_id", obj.get_id());
        // Every UUID column here, Id included, goes through UUIDHelper.toString.
        values.put("Id", UUIDHelper.toString(obj.getId()));
        values.put("FileId", UUIDHelper.toString(obj.getFileId()));
        values.put("RegistrationCommentId", UUIDHelper.toString(obj.getRegistrationCommentId()));
        values.put("CustomerPropertyId", obj.getCustomerPropertyId());
        values.put("Deleted", obj.getDeleted());
        // SyncState is written as text and read back with valueOf, which needs the exact constant
        // name.
        values.put("SyncState", obj.getSyncState().toString());
        values.put("Created", obj.getCreated().toString());
        values.put("Updated", obj.getUpdated().toString());
        return values;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
