/*
 * Maps FileRegistration records, which link a file UUID to a registration UUID along with a MIME
 * type, to the FileRegistration table and back, and adds two queries. FetchObject fills only the
 * fields for the column names it is given, and getObjectContent produces the values to write.
 * GetByRegistrationId selects the rows for one registration, and updateMimeTypes copies missing
 * MIME types over from the File table. UUIDs, timestamps and the sync state travel as text, and
 * Deleted travels as an integer flag.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class FileRegistrationRepository extends EditableRepository<FileRegistration, UUID> implements IFileRegistrationRepository {
    private final String TABLE_NAME = "FileRegistration";
    private final String _id = "_id";
    private final String Id = "Id";
    private final String FileId = "FileId";
    private final String RegistrationId = "RegistrationId";
    private final String MimeType = "MimeType";
    private final String SyncState = "SyncState";
    private final String CustomerPropertyId = "CustomerPropertyId";
    private final String Created = "Created";
    private final String Updated = "Updated";
    private final String Deleted = "Deleted";
    private final String[] COLUMN_NAMES = {_id, Id, FileId, RegistrationId, MimeType, SyncState, CustomerPropertyId, Created, Updated, Deleted };

    @Override
    protected String[] getColumnNames() { return COLUMN_NAMES; }

    @Override
    protected ContentValues getObjectContent(FileRegistration object) {
        ContentValues values = new ContentValues();

        // No _id is put here, so these values never set the _id column. Every getter whose result
        // gets toString must return non-null.
        values.put(Id, object.getId().toString());
        values.put(FileId, object.getFileId().toString());
        values.put(RegistrationId, object.getRegistrationId().toString());
        values.put(MimeType, object.getMimeType());
        values.put(SyncState, object.getSyncState().toString());
        values.put(CustomerPropertyId, object.getCustomerPropertyId());
        values.put(Created, object.getCreated().toString());
        values.put(Updated, object.getUpdated().toString());
        values.put(Deleted, object.getDeleted());

        return values;
    }

    @Override
    protected FileRegistration FetchObject(Cursor cursor, String... columns) {
        FileRegistration object = new FileRegistration();

        for (String column : columns) {
            // A column name outside COLUMN_NAMES matches no branch and is skipped. A listed name
            // that is missing from the cursor gives index -1, and the cursor getters reject that
            // with an exception.
            int columnIndex = cursor.getColumnIndex(column);
            if (_id.equals(column))
                object.set_id(cursor.getInt(columnIndex));
            else if (Id.equals(column))
                object.setId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (FileId.equals(column))
                object.setFileId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (MimeType.equals(column))
                object.setMimeType(cursor.getString(columnIndex));
            else if (SyncState.equals(column))
                object.setSyncState(com.zalrilix.ajour.sync.SyncState.valueOf(cursor.getString(columnIndex)));
            else if (RegistrationId.equals(column))
                object.setRegistrationId(UUIDHelper.fromString(cursor.getString(columnIndex)));
            else if (CustomerPropertyId.equals(column))
                object.setCustomerPropertyId(cursor.getInt(columnIndex));
            else if (Created.equals(column))
                object.setCreated(new DateTime(cursor.getString(columnIndex)));
            else if (Updated.equals(column))
                object.setUpdated(new DateTime(cursor.getString(columnIndex)));
            else if (Deleted.equals(column))
                object.setDeleted(cursor.getInt(columnIndex) != 0);
        }

        return object;
    }

    @Override
    public List<FileRegistration> GetByRegistrationId(UUID id) {
        // The id's string form fills the ? placeholder, so this matches rows whose RegistrationId
        // text equals UUID.toString output. No column list is passed.
        return getWhere(FileRegistrationRepository.this.RegistrationId + " = ?", StringArray.create(id.toString()));
    }

    @Override
    public void updateMimeTypes() {
        // Fills MimeType only on rows where it is NULL, taking it from the File row whose Id
        // equals the row's FileId. For example, a row with FileId X gets "image/png" if File X has
        // that type, while a row with no matching File keeps NULL because the subquery yields
        // nothing. Rows that already have a MimeType are left untouched.
        rawQuery("UPDATE FileRegistration SET MimeType = (SELECT MimeType FROM File WHERE File.Id = FileRegistration.FileId) WHERE MimeType IS NULL", null);
    }

    @Override
    protected String GetTableName(){ return TABLE_NAME; }
}
