/*
 * Converts between RegistrationComment objects and rows of the RegistrationComment table.
 * FetchObject reads the current cursor row into a new comment, setting only the columns it is
 * asked for. getObjectContent writes the same ten columns back as ContentValues, with UUIDs,
 * SyncState and timestamps as text, Deleted as an integer flag and the comment body unchanged.
 * When a ReadOnlyRepository query is given no columns, it uses getColumnNames as the list.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationCommentRepository extends EditableRepository<RegistrationComment, UUID>
        implements IRegistrationCommentRepository {

    private static final String TABLE_NAME = "RegistrationComment";
    /**
     * Ten names in all; the trailing comma after SyncState adds no entry. getColumnNames hands out
     * this shared array itself.
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "_id", "Id", "RegistrationId", "CustomerPropertyId",
            "CreatedByUserId", "Comment", "Created", "Updated",
            "Deleted", "SyncState",
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public RegistrationComment FetchObject(Cursor c, String... columns) {
        RegistrationComment comment = new RegistrationComment();
        for (String column : columns) {
            // getColumnIndex returns -1 if the cursor lacks the column, so each requested name
            // must be part of the query. Unrequested fields keep their defaults.
            int columnIndex = c.getColumnIndex(column);
            // The SyncState branch repeats the index lookup by name, which gives the same index.
            // Deleted is true for any nonzero value, and Comment is copied as raw text.
            if ("_id".equals(column))
                comment.set_id(c.getInt(columnIndex));
            else if ("Id".equals(column))
                comment.setId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("RegistrationId".equals(column))
                comment.setRegistrationId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("CreatedByUserId".equals(column))
                comment.setCreatedByUserId(UUIDHelper.fromString(c.getString(columnIndex)));
            else if ("Comment".equals(column))
                comment.setComment(c.getString(columnIndex));
            else if ("CustomerPropertyId".equals(column))
                comment.setCustomerPropertyId(c.getInt(columnIndex));
            else if ("Created".equals(column))
                comment.setCreated(new DateTime(c.getString(columnIndex)));
            else if ("Updated".equals(column))
                comment.setUpdated(new DateTime(c.getString(columnIndex)));
            else if ("Deleted".equals(column))
                comment.setDeleted(c.getInt(columnIndex) != 0);
            else if ("SyncState".equals(column))
                comment.setSyncState(SyncState.valueOf(c.getString(c.getColumnIndex("SyncState"))));
        }
        return comment;
    }

    @Override
    public ContentValues getObjectContent(RegistrationComment obj) {
        ContentValues values = new ContentValues();
        values.put("_id", obj.get_id());
        // Id calls toString directly and must be non-null, while RegistrationId and
        // CreatedByUserId go through UUIDHelper.
        values.put("Id", obj.getId().toString());
        values.put("RegistrationId", UUIDHelper.toString(obj.getRegistrationId()));
        values.put("CreatedByUserId", UUIDHelper.toString(obj.getCreatedByUserId()));
        // The comment body is stored without any conversion.
        values.put("Comment", obj.getComment());
        values.put("CustomerPropertyId", obj.getCustomerPropertyId());
        values.put("Created", obj.getCreated().toString());
        values.put("Updated", obj.getUpdated().toString());
        values.put("Deleted", obj.getDeleted());
        values.put("SyncState", obj.getSyncState().toString());
        return values;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
