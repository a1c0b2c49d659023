/*
 * Maps saved description texts, each tied to a project level and stamped with when it was last
 * used, to and from the Description table. It extends BaseRepository directly, so it gets none of
 * the Id-based lookups and deletes that the other repositories inherit.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Description;
import com.zalrilix.ajour.util.UUIDHelper;

import org.joda.time.DateTime;

public class DescriptionRepository extends BaseRepository<Description> implements IDescriptionRepository {

    private final String TABLE_NAME = "Description";

    private final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "Description",
            "ProjectLevelId",
            "LastUse"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected Description FetchObject(Cursor cursor, String... tables) {
        final Description description = new Description();

        for (String column : tables) {
            final int idx = cursor.getColumnIndex(column);
            if ("_id".equals(column)) {
                description.set_id(cursor.getInt(idx));
            } else if ("Id".equals(column)) {
                description.setId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("Description".equals(column)) {
                description.setDescription(cursor.getString(idx));
            } else if ("ProjectLevelId".equals(column)) {
                description.setProjectLevelId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("LastUse".equals(column)) {
                // LastUse is stored as epoch milliseconds rather than as text. This branch looks
                // the index up again with getColumnIndexOrThrow, which throws if the column is
                // absent. For example, a stored 0 reads back as the epoch start in the default
                // time zone.
                final int columnIndex = cursor.getColumnIndexOrThrow("LastUse");
                description.setLastUse(new DateTime(cursor.getLong(columnIndex)));
            }
        }
        return description;
    }

    @Override
    protected ContentValues getObjectContent(Description object) {
        final ContentValues values = new ContentValues();
        values.put("_id", object.get_id());
        // Id and LastUse are dereferenced directly, so both must be non-null; ProjectLevelId
        // instead goes through UUIDHelper.
        values.put("Id", object.getId().toString());
        values.put("Description", object.getDescription());
        values.put("ProjectLevelId", UUIDHelper.toString(object.getProjectLevelId()));
        values.put("LastUse", object.getLastUse().getMillis());

        return values;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }
}
