/*
 * Stores links between task groups and maintenance tasks. Each row pairs an integer TaskGroupId
 * with a maintenance task UUID and a CustomerPropertyId. FetchObject and getObjectContent convert
 * rows, storing the UUID through UUIDHelper. getMaintenanceIdsByTaskGroup_id queries by task group
 * and reduces the matching rows to their maintenance task UUIDs.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.TaskGroupMaintenanceTask;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TaskGroupMaintenanceTaskRepository extends EntityIdRepository<TaskGroupMaintenanceTask, Integer> {
    private static final String TABLE_NAME = "TaskGroupMaintenanceTask";
    private static final String[] COLUMN_NAMES = new String[] {"_id", "TaskGroupId", "MaintenanceTaskId", "CustomerPropertyId"};

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public TaskGroupMaintenanceTask FetchObject(Cursor c, String... fields) {
        TaskGroupMaintenanceTask task = new TaskGroupMaintenanceTask();

        // Fills only the requested fields. Names with no matching branch, or columns not
        // requested, leave the defaults of the new object in place.
        for(String field : fields) {
            int i = c.getColumnIndex(field);

            if ("_id".equals(field)) {
                task.set_id(c.getInt(i));
            } else if ("TaskGroupId".equals(field)) {
                task.setTaskGroupId(c.getInt(i));
            } else if ("CustomerPropertyId".equals(field)) {
                task.setCustomerPropertyId(c.getInt(i));
            } else if ("MaintenanceTaskId".equals(field)) {
                task.setMaintenanceTaskId(UUIDHelper.fromString(c.getString(i)));
            }
        }

        return task;
    }

    @Override
    public ContentValues getObjectContent(TaskGroupMaintenanceTask task) {
        ContentValues result = new ContentValues();

        result.put("_id", task.get_id());
        result.put("TaskGroupId", task.getTaskGroupId());
        // The UUID is stored as text through UUIDHelper, and FetchObject parses it back with
        // UUIDHelper.fromString.
        result.put("MaintenanceTaskId", UUIDHelper.toString(task.getMaintenanceTaskId()));
        result.put("CustomerPropertyId", task.getCustomerPropertyId());

        return result;
    }

    @Override
    public String GetTableName() {
        return TABLE_NAME;
    }

    public List<UUID> getMaintenanceIdsByTaskGroup_id(Integer id) {
        // id.toString() binds the integer to the placeholder, so id must be non-null.
        // "MaintenanceTaskId" is passed as the third getWhere argument.
        List<TaskGroupMaintenanceTask> groupMaintenanceTasks =
                getWhere("TaskGroupId = ?", StringArray.create(id.toString()), "MaintenanceTaskId");

        List<UUID> result = new ArrayList<>();

        // Keeps the order of the rows from getWhere and drops every other column, so duplicate
        // links produce duplicate UUIDs.
        for(TaskGroupMaintenanceTask task : groupMaintenanceTasks) {
            result.add(task.getMaintenanceTaskId());
        }

        return result;
    }

}
