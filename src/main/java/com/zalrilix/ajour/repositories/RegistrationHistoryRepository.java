/*
 * Maps RegistrationHistory objects to and from rows of the RegistrationHistory table. It supplies
 * the table name, the column list and the two conversions declared by the EditableRepository base.
 * getObjectContent turns an object into ContentValues, and FetchObject rebuilds an object from a
 * Cursor row. UUIDs, enums and DateTimes are stored as their string forms and parsed back on read.
 * Deleted is stored as a number and read back as true for any nonzero value.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationHistory;
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationHistoryRepository extends EditableRepository<RegistrationHistory, UUID> implements IRegistrationHistoryRepository {

    private static final String TABLE_NAME = "RegistrationHistory";
    /**
     * The column order here is the order returned by getColumnNames. Every name must match a key
     * written in getObjectContent and a branch in FetchObject.
     */
    private static final String[] COLUMN_NAMES = new String[] { "_id", "Id", "CreatedByUserId", "CustomerPropertyId",
            "RegistrationId", "RegistrationHistoryType", "Content", "Created", "Updated", "Deleted", "SyncState",
            "Version"};

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public RegistrationHistory FetchObject(Cursor c, String... fields) {
        // Only the columns named in fields are copied. Properties for columns that are not
        // requested keep whatever the new RegistrationHistory sets by default, and names with no
        // matching branch are ignored.
        RegistrationHistory registrationHistory = new RegistrationHistory();

        for (String field : fields) {
            int columnIndex = c.getColumnIndex(field);

            if("_id".equals(field)){
                registrationHistory.set_id(c.getInt(columnIndex));
            } else if ("Id".equals(field)) {
                registrationHistory.setId(UUIDHelper.fromString(c.getString(columnIndex)));
            }else if ("CreatedByUserId".equals(field)) {
                registrationHistory.setCreatedByUserId(UUIDHelper.fromString(c.getString(columnIndex)));
            }else if ("RegistrationId".equals(field)) {
                registrationHistory.setRegistrationId(UUIDHelper.fromString(c.getString(columnIndex)));
            }else if ("RegistrationHistoryType".equals(field)) {
                // valueOf needs the stored text to be an exact constant name, such as the toString
                // output written by getObjectContent. Unknown text throws IllegalArgumentException
                // and a null value throws NullPointerException.
                registrationHistory.setRegistrationHistoryType(RegistrationHistoryType.valueOf(c.getString(columnIndex)));
            } else if ("Content".equals(field)) {
                registrationHistory.setContent(c.getString(columnIndex));
            } else if ("CustomerPropertyId".equals(field)) {
                registrationHistory.setCustomerPropertyId(c.getInt(columnIndex));
            } else if ("Created".equals(field)) {
                // Created and Updated are stored with DateTime.toString, which gives an ISO
                // string, and the DateTime(Object) constructor parses that string back. A null
                // column would make this throw, not yield null.
                registrationHistory.setCreated(new DateTime(c.getString(columnIndex)));
            } else if ("Updated".equals(field)) {
                registrationHistory.setUpdated(new DateTime(c.getString(columnIndex)));
            } else if ("Deleted".equals(field)) {
                registrationHistory.setDeleted(c.getInt(columnIndex) != 0);
            } else if ("SyncState".equals(field)){
                // Looks the column index up again by its literal name. This resolves to the same
                // index as columnIndex.
                registrationHistory.setSyncState(SyncState.valueOf(c.getString(c.getColumnIndex("SyncState"))));
            } else if ("Version".equals(field)) {
                registrationHistory.setVersion(c.getInt(columnIndex));
            }
        }

        return registrationHistory;
    }

    @Override
    public ContentValues getObjectContent(RegistrationHistory registrationHistory) {

        ContentValues contentValues = new ContentValues();

        // Id, CreatedByUserId, the history type, Created, Updated and SyncState are dereferenced
        // with toString, so each must be non-null before saving. RegistrationId goes through
        // UUIDHelper instead.
        contentValues.put("_id", registrationHistory.get_id());
        contentValues.put("Id", registrationHistory.getId().toString());
        contentValues.put("CreatedByUserId", registrationHistory.getCreatedByUserId().toString());
        contentValues.put("RegistrationId", UUIDHelper.toString(registrationHistory.getRegistrationId()));
        contentValues.put("RegistrationHistoryType", registrationHistory.getRegistrationHistoryType().toString());
        contentValues.put("CustomerPropertyId", registrationHistory.getCustomerPropertyId());
        contentValues.put("Content", registrationHistory.getContent());
        contentValues.put("Created", registrationHistory.getCreated().toString());
        contentValues.put("Updated", registrationHistory.getUpdated().toString());
        // Deleted is put as a boolean, and SQLite stores it as 1 or 0. FetchObject reads it back
        // with getInt, so true becomes 1, which becomes true again.
        contentValues.put("Deleted", registrationHistory.getDeleted());
        contentValues.put("SyncState", registrationHistory.getSyncState().toString());
        contentValues.put("Version", registrationHistory.getVersion());

        return contentValues;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
