/*
 * Converts between rows of the RegistrationAssignedUser table and RegistrationAssignedUser
 * objects. FetchObject fills a new object from the current cursor row, and getObjectContent builds
 * ContentValues for an object under the same nine column names. UUIDs, SyncState and timestamps
 * are kept as text and Deleted as an integer flag. The ReadOnlyRepository query helpers fall back
 * to getColumnNames when called with no columns and call FetchObject once per row.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationAssignedUserRepository extends EditableRepository<RegistrationAssignedUser, UUID>
        implements IRegistrationAssignedUserRepository {
    private static final String TABLE_NAME = "RegistrationAssignedUser";
    /**
     * Full column list, handed out by getColumnNames as this one shared array rather than a copy,
     * so callers must not change its entries.
     */
    private static final String[] COLUMN_NAMES = new String[]{
            "_id", "Id", "RegistrationId", "UserId", "CustomerPropertyId",
            "SyncState", "Created", "Deleted", "Updated"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public RegistrationAssignedUser FetchObject(Cursor c, String... columns) {
        RegistrationAssignedUser requestedBasic = new RegistrationAssignedUser();
        // Only the requested columns are set; the rest keep the defaults of a new object. For
        // example, columns {"Id", "Deleted"} fill just the id and the deleted flag, and a name
        // matching no branch is skipped.
        for (String column : columns) {
            int index = c.getColumnIndex(column);
            // The SyncState branch looks its index up again by the same name, which gives the same
            // value as index. valueOf throws IllegalArgumentException unless the text is exactly a
            // constant's name, and Deleted is true for any nonzero integer.
            if ("_id".equals(column))
                requestedBasic.set_id(c.getInt(index));
            else if ("Id".equals(column))
                requestedBasic.setId(UUIDHelper.fromString(c.getString(index)));
            else if ("RegistrationId".equals(column))
                requestedBasic.setRegistrationId(UUIDHelper.fromString(c.getString(index)));
            else if ("UserId".equals(column))
                requestedBasic.setUserId(UUIDHelper.fromString(c.getString(index)));
            else if ("SyncState".equals(column))
                requestedBasic.setSyncState(SyncState.valueOf(c.getString(c.getColumnIndex("SyncState"))));
            else if ("CustomerPropertyId".equals(column))
                requestedBasic.setCustomerPropertyId(c.getInt(index));
            else if ("Created".equals(column))
                requestedBasic.setCreated(new DateTime(c.getString(index)));
            else if ("Deleted".equals(column))
                requestedBasic.setDeleted(c.getInt(index) != 0);
            else if ("Updated".equals(column))
                requestedBasic.setUpdated(new DateTime(c.getString(index)));
        }
        return requestedBasic;
    }

    @Override
    public ContentValues getObjectContent(RegistrationAssignedUser obj) {
        ContentValues values = new ContentValues();
        values.put("_id", obj.get_id());
        // Id calls toString directly, so it must be non-null before saving, while the other UUID
        // columns go through UUIDHelper.
        values.put("Id", obj.getId().toString());
        values.put("RegistrationId", UUIDHelper.toString(obj.getRegistrationId()));
        values.put("UserId", UUIDHelper.toString(obj.getUserId()));
        values.put("CustomerPropertyId", obj.getCustomerPropertyId());
        values.put("SyncState", obj.getSyncState().toString());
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
