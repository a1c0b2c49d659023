/*
 * Stores ProjectLevel entities, UUID-keyed levels linked to a parent by ParentId and carrying a
 * Depth, in the ProjectLevel table. getObjectContent and FetchObject convert single rows both
 * ways, with Active and Sync kept as 1 or 0. The two update methods run raw SQL over the whole
 * table through getDb to spread the Sync and Active flags along parent links. Calling
 * syncAndActivateLevel2Children before activateParents also activates the depth 1 parents of the
 * newly activated children.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.UUID;

import org.joda.time.DateTime;

public class ProjectLevelRepository extends EntityIdRepository<ProjectLevel, UUID>
implements IProjectLevelRepository {

    private static final String TABLE_NAME = "ProjectLevel";

    private final String[] COLUMN_NAMES = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "Description",
            "ParentId",
            "Active",
            "Sync",
            "Depth",
            "Updated"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(ProjectLevel projectLevel) {
        ContentValues cv = new ContentValues();
        cv.put("_id", projectLevel.get_id());
        // Id is written with a direct toString and must be non-null; ParentId goes through
        // UUIDHelper.toString.
        cv.put("Id", projectLevel.getId().toString());
        cv.put("Description", projectLevel.getDescription());
        cv.put("ParentId", UUIDHelper.toString(projectLevel.getParentId()));
        // Booleans are written as 1 or 0 and read back as true for any value above 0.
        cv.put("Active", projectLevel.getActive() ? 1 : 0);
        cv.put("Sync", projectLevel.getSync() ? 1 : 0);
        cv.put("Depth", projectLevel.getDepth());
        cv.put("CustomerPropertyId", projectLevel.getCustomerPropertyId());
        cv.put("Updated", projectLevel.getUpdated().toString());
        return cv;
    }

    @Override
    protected ProjectLevel FetchObject(Cursor cursor, String... cols) {
        ProjectLevel projectLevel = new ProjectLevel();
        for(String colName : cols) {
            int idx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                projectLevel.set_id(cursor.getInt(idx));
            } else if ("Id".equals(colName)) {
                projectLevel.setId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("Description".equals(colName)) {
                projectLevel.setDescription(cursor.getString(idx));
            } else if ("ParentId".equals(colName)) {
                projectLevel.setParentId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if ("Active".equals(colName)) {
                projectLevel.setActive(cursor.getInt(idx) > 0 ? true : false);
            } else if ("Sync".equals(colName)) {
                projectLevel.setSync(cursor.getInt(idx) > 0 ? true : false);
            } else if ("Depth".equals(colName)) {
                projectLevel.setDepth(cursor.getInt(idx));
            }
            else if ("CustomerPropertyId".equals(colName)) {
                projectLevel.setCustomerPropertyId(cursor.getInt(idx));
            } else if ("Updated".equals(colName)) {
                projectLevel.setUpdated(new DateTime(cursor.getString(idx)));
            }
        }
        return projectLevel;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }

    /**
     * Sets Active and Sync to 1 on every depth 2 level whose parent is a depth 1 level with Sync =
     * 1. For example, if level A at depth 1 has Sync = 1, its depth 2 child B is switched on,
     * while children of unsynced depth 1 levels and all deeper levels are left alone.
     */
    public void syncAndActivateLevel2Children() {
        String sql = "UPDATE [ProjectLevel] SET [Active] = 1, [Sync] = 1 WHERE Depth = 2 AND ParentId"
                + " IN (Select DISTINCT Id From ProjectLevel WHERE Sync = 1 AND Depth = 1)";

        this.getDb().execSQL(sql);
    }

    /**
     * Sets Active = 1 on each level that is the ParentId of some active level, so an active child
     * switches on its direct parent; Sync is not touched.
     */
    public void activateParents() {
        String sql = "UPDATE [ProjectLevel] SET [Active] = 1 WHERE Id IN (Select DISTINCT ParentId"
                + " From ProjectLevel WHERE Active = 1)";

        this.getDb().execSQL(sql);
    }
}
