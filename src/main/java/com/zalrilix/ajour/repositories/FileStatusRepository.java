/*
 * Maps FileStatus records, which hold a content state per file UUID with created and updated
 * times, to the FileStatus table and back. It extends BaseRepository rather than
 * EditableRepository, so it has no entity Id, Deleted flag or SyncState column. FetchObject reads
 * only the named columns from the current row, and getObjectContent writes all five.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.FileStatus;
import com.zalrilix.ajour.util.UUIDHelper;

import org.joda.time.DateTime;

public class FileStatusRepository extends BaseRepository<FileStatus> implements IFileStatusRepository {
    private static final String TABLE_NAME = "FileStatus";
    private final String _id = "_id";
    private final String FileId = "FileId";
    private final String FileContentState = "FileContentState";
    private final String Created = "Created";
    private final String Updated = "Updated";

    private final String[] COLUMN_NAMES = { _id, FileId, FileContentState, Created, Updated};

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected FileStatus FetchObject (Cursor cursor, String ... columns) {
        FileStatus object = new FileStatus();

        // Names outside COLUMN_NAMES are skipped. A listed name absent from the cursor yields
        // index -1, and the getters throw.
        for (String column : columns) {
            int columnIndex = cursor.getColumnIndex(column);
            if (column.equals(_id))
                object.set_id(cursor.getInt(columnIndex));
            else if (column.equals(FileContentState))
                object.setFileContentState(com.zalrilix.ajour.dto.enums.FileContentState.valueOf(cursor.getString(columnIndex)));
            else if (column.equals(FileId))
                object.setFileId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (column.equals(Created))
                object.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (column.equals(Updated))
                object.setUpdated(new DateTime(cursor.getString(columnIndex)));
            }

            return object;
        }

    @Override
    protected ContentValues getObjectContent (FileStatus object) {
        ContentValues values = new ContentValues();

        values.put(_id, object.get_id());
        values.put(FileId, object.getFileId().toString());
        // The state is stored as its toString text and read back with valueOf, so that text must
        // equal a FileContentState constant name. FileId, FileContentState, Created and Updated
        // must all be non-null.
        values.put(FileContentState, object.getFileContentState().toString());
        values.put(Created, object.getCreated().toString());
        values.put(Updated, object.getUpdated().toString());

        return values;
    }

    @Override
    protected String GetTableName(){ return TABLE_NAME; }
}
