/*
 * Maps Blueprint objects to and from rows of the Blueprint table, on top of the repository base,
 * which supplies queries, sync-state lookups and deletes. getColumnNames lists the columns to
 * read. FetchObject turns a cursor row into a Blueprint for whichever of those columns were
 * requested, and getObjectContent does the reverse for writes. UUIDs, timestamps and the sync
 * state are stored as text, so each read must parse the exact form that the write produced.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.Blueprint;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class BlueprintRepository extends EditableRepository<Blueprint, UUID> implements IBlueprintRepository {

    private static final String TABLE_NAME = "Blueprint";

    /**
     * Each name here must match a string key used in FetchObject and getObjectContent; FetchObject
     * skips a name it has no branch for, without any error.
     */
    private static final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "CustomerPropertyId",
            "ProjectLevelId",
            "FileId",
            "Created",
            "Updated",
            "Deleted",
            "SyncState",
            "Expired"
    };

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public Blueprint FetchObject(Cursor cursor, String... tables) {
        Blueprint blueprint = new Blueprint();

        // Only the requested columns are filled in; fields for columns that were not passed in
        // keep the Blueprint's initial values.
        for (String column : tables) {
            final int idx = cursor.getColumnIndex(column);
            if ("_id".equals(column)) {
                blueprint.set_id(cursor.getInt(idx));
            } else if ("Id".equals(column)) {
                blueprint.setId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("CustomerPropertyId".equals(column)) {
                blueprint.setCustomerPropertyId(cursor.getInt(idx));
            } else if ("ProjectLevelId".equals(column)) {
                blueprint.setProjectLevelId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("FileId".equals(column)) {
                blueprint.setFileId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("Created".equals(column)) {
                // Created and Updated are written with DateTime.toString as ISO-8601 text and
                // parsed back here by the DateTime(Object) constructor.
                blueprint.setCreated(new DateTime(cursor.getString(idx)));
            } else if ("Updated".equals(column)) {
                blueprint.setUpdated(new DateTime(cursor.getString(idx)));
            } else if ("Deleted".equals(column)) {
                // Deleted treats any nonzero value as true, while Expired below needs a positive
                // value, so a stored -1 reads as deleted but not expired.
                blueprint.setDeleted(cursor.getInt(idx) != 0);
            } else if ("SyncState".equals(column)) {
                // valueOf throws IllegalArgumentException if the stored text is not exactly the
                // name of a SyncState constant.
                blueprint.setSyncState(SyncState.valueOf(cursor.getString(idx)));
            } else if ("Expired".equals(column)) {
                blueprint.setExpired(cursor.getInt(idx) > 0);
            }
        }
        return blueprint;
    }

    @Override
    public ContentValues getObjectContent(Blueprint blueprint) {

        final ContentValues values = new ContentValues();

        values.put("_id", blueprint.get_id());
        values.put("Id", UUIDHelper.toString(blueprint.getId()));
        values.put("CustomerPropertyId", blueprint.getCustomerPropertyId());
        values.put("ProjectLevelId", UUIDHelper.toString(blueprint.getProjectLevelId()));
        values.put("FileId", UUIDHelper.toString(blueprint.getFileId()));
        values.put("Created", blueprint.getCreated().toString());
        values.put("Updated", blueprint.getUpdated().toString());
        values.put("Deleted", blueprint.getDeleted());
        // The sync state is written as its text form, which FetchObject reads back with
        // SyncState.valueOf.
        values.put("SyncState", blueprint.getSyncState().toString());
        values.put("Expired", blueprint.getExpired());

        return values;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }
}
