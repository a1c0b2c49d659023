/*
 * Converts between RegistrationCategoryCheck objects and rows of the RegistrationCategoryCheck
 * table. getObjectContent writes all twelve columns into ContentValues, storing UUIDs, SyncState
 * and the two timestamps as text. FetchObject rebuilds an object from the current cursor row,
 * using only the column names it is given. Both sides use the names in COLUMN_NAMES, which the
 * ReadOnlyRepository query helpers use when no columns are passed.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationCategoryCheck;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationCategoryCheckRepository  extends EditableRepository<RegistrationCategoryCheck, UUID>
implements IRegistrationCategoryCheckRepository {
    private static final String TABLE_NAME = "RegistrationCategoryCheck";
    /**
     * Unlike the other repositories, this is an instance field, so each repository holds its own
     * array. getColumnNames returns this array itself, not a copy.
     */
    private final String[] COLUMN_NAMES = new String[] {
            "_id", "Id", "RegistrationId", "CategoryId", "CreatedByUserId",
            "SyncState", "CustomerPropertyId", "Created", "Updated",
            "Deleted", "Checked", "Note"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(RegistrationCategoryCheck obj) {
        ContentValues values = new ContentValues();
        values.put("_id", obj.get_id());
        values.put("Id", obj.getId().toString());
        values.put("CustomerPropertyId", obj.getCustomerPropertyId());
        // Id, RegistrationId, CategoryId and CreatedByUserId call toString directly, so all four
        // must be non-null before saving.
        values.put("RegistrationId", obj.getRegistrationId().toString());
        values.put("CategoryId", obj.getCategoryId().toString());
        values.put("CreatedByUserId", obj.getCreatedByUserId().toString());
        values.put("Created", obj.getCreated().toString());
        values.put("Updated", obj.getUpdated().toString());
        values.put("Deleted", obj.getDeleted());
        values.put("SyncState", obj.getSyncState().toString());
        // Note is the only free-text column and is stored as given.
        values.put("Note", obj.getNote());
        values.put("Checked", obj.getChecked());
        return values;
    }

    @Override
    protected RegistrationCategoryCheck FetchObject(Cursor c, String... columns) {
        RegistrationCategoryCheck check = new RegistrationCategoryCheck();
        for (String column : columns) {
            // Android's getColumnIndex returns -1 when the cursor lacks the column, so every
            // requested name must be among the queried columns. A name that matches no branch is
            // ignored, and that field keeps its default.
            int index = c.getColumnIndex(column);
            if (column.equals("_id")) {
                check.set_id(c.getInt(index));
            }
            else if (column.equals("Id")) {
                check.setId(UUIDHelper.fromString(c.getString(index)));
            }
            else if (column.equals("CustomerPropertyId")) {
                check.setCustomerPropertyId(c.getInt(index));
            }
            else if (column.equals("RegistrationId")) {
                check.setRegistrationId(UUIDHelper.fromString(c.getString(index)));
            }
            else if (column.equals("CategoryId")) {
                check.setCategoryId(UUIDHelper.fromString(c.getString(index)));
            }
            else if (column.equals("CreatedByUserId")) {
                check.setCreatedByUserId(UUIDHelper.fromString(c.getString(index)));
            }
            else if (column.equals("Updated")) {
                // Timestamps are parsed by the Joda DateTime string constructor, which reads back
                // the DateTime.toString text that getObjectContent writes.
                check.setUpdated(new DateTime(c.getString(index)));
            }
            else if (column.equals("Created")) {
                check.setCreated(new DateTime(c.getString(index)));
            }
            else if (column.equals("Deleted")) {
                // Deleted and Checked use > 0, so a stored 1 gives true, while 0 or any negative
                // value gives false.
                check.setDeleted(c.getInt(index) > 0);
            }
            else if (column.equals("SyncState")) {
                // valueOf accepts only the exact name of a SyncState constant and throws
                // IllegalArgumentException for anything else.
                check.setSyncState(SyncState.valueOf(c.getString(index)));
            }
            else if (column.equals("Checked")) {
                check.setChecked(c.getInt(index) > 0);
            }
            else if (column.equals("Note")) {
                check.setNote(c.getString(index));
            }
        }
        return check;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
