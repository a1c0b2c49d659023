/*
 * Translates ProjectCategoryGroup entities to and from rows of the ProjectCategoryGroup table for
 * the EntityIdRepository base class, keyed by an Integer id. getObjectContent writes all ten
 * columns of COLUMN_NAMES, while FetchObject fills only the columns a caller lists.
 * RegistrationType has an explicit null path in both directions. Every other object value written
 * with toString must be set.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import org.joda.time.DateTime;

public class ProjectCategoryGroupRepository extends EntityIdRepository<ProjectCategoryGroup, Integer> {

    private static final String TABLE_NAME = "ProjectCategoryGroup";

    private final String[] COLUMN_NAMES = new String[]{
            "_id",
            "Id",
            "CustomerPropertyId",
            "CategoryGroupName",
            "CategoryGroupId",
            "RegistrationType",
            "SyncState",
            "Created",
            "Updated",
            "Deleted"
    };

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected ContentValues getObjectContent(ProjectCategoryGroup projectCategoryGroup) {
        ContentValues cv = new ContentValues();
        cv.put("_id", projectCategoryGroup.get_id());
        cv.put("Id", projectCategoryGroup.getId().toString());
        cv.put("CategoryGroupName", projectCategoryGroup.getCategoryGroupName());
        // CategoryGroupId is written with its own toString and read back via
        // UUIDHelper.fromString, so it must be non-null here.
        cv.put("CategoryGroupId", projectCategoryGroup.getCategoryGroupId().toString());
        cv.put("CustomerPropertyId", projectCategoryGroup.getCustomerPropertyId());
        // A missing registration type is stored as SQL NULL instead of calling toString, and
        // FetchObject maps NULL back to null, so an unset field round-trips.
        cv.put("RegistrationType", projectCategoryGroup.getRegistrationType() == null ? null : projectCategoryGroup.getRegistrationType().toString());
        // SyncState is written with toString but read with valueOf, so this relies on the enum's
        // toString returning its constant name; MaintenanceTaskRepository uses name() for the same
        // column.
        cv.put("SyncState", projectCategoryGroup.getSyncState().toString());
        cv.put("Created", projectCategoryGroup.getCreated().toString());
        cv.put("Updated", projectCategoryGroup.getUpdated().toString());
        cv.put("Deleted", projectCategoryGroup.getDeleted());

        return cv;
    }

    @Override
    protected ProjectCategoryGroup FetchObject(Cursor cursor, String... cols) {
        ProjectCategoryGroup projectCategoryGroup = new ProjectCategoryGroup();

        for (String colName : cols) {
            int idx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                projectCategoryGroup.set_id(cursor.getInt(idx));
            } else if ("Id".equals(colName)) {
                projectCategoryGroup.setId(cursor.getInt(idx));
            } else if (colName.equals("CustomerPropertyId")) {
                projectCategoryGroup.setCustomerPropertyId(cursor.getInt(idx));
            } else if (colName.equals("CategoryGroupName")) {
                projectCategoryGroup.setCategoryGroupName(cursor.getString(idx));
            } else if (colName.equals("CategoryGroupId")) {
                projectCategoryGroup.setCategoryGroupId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if (colName.equals("SyncState")) {
                projectCategoryGroup.setSyncState(SyncState.valueOf(cursor.getString(idx)));
            } else if (colName.equals("RegistrationType")) {
                String value = cursor.getString(idx);
                projectCategoryGroup.setRegistrationType(value == null ? null : RegistrationTypeEnum.valueOf(value));
            } else if (colName.equals("Created")) {
                projectCategoryGroup.setCreated(new DateTime(cursor.getString(idx)));
            } else if (colName.equals("Updated")) {
                projectCategoryGroup.setUpdated(new DateTime(cursor.getString(idx)));
            } else if (colName.equals("Deleted")) {
                // Any nonzero value, including a negative one, reads as deleted; only 0 reads as
                // not deleted.
                projectCategoryGroup.setDeleted(cursor.getInt(idx) == 0 ? false : true);
            }
        }
        return projectCategoryGroup;

    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }


}
