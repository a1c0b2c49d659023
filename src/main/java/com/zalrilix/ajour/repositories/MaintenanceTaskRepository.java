/*
 * Maps rows of the MaintenanceTask table to MaintenanceTask objects and back for the
 * EditableRepository base class. getColumnNames and GetTableName name the table and columns.
 * FetchObject rebuilds a task from a cursor row, filling only the requested columns, and
 * getObjectContent flattens a task into ContentValues. Every name in COLUMN_NAMES has a branch in
 * FetchObject and a key in getObjectContent, so a new column must be added in all three places.
 * Enums are stored by constant name and dates as Joda toString text, which the read side parses
 * back.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class MaintenanceTaskRepository extends EditableRepository<MaintenanceTask, UUID>
{
    private final String TABLE_NAME = "MaintenanceTask";

    /**
     * FetchObject looks each name up with getColumnIndex, so the order of this list does not
     * matter, but each spelling must match the table schema.
     */
    private final String[] COLUMN_NAMES = new String[] {
            "_id",
            "Id",
            "CustomerPropertyId",
            "PlannedDate",
            "ResponsibleUserId",
            "Description",
            "Amount",
            "ExecutionDate",
            "ActivityDescription",
            "Type",
            "Warranty",
            "Unit",
            "SerialNumber",
            "Manufacture",
            "BuildingPartDataId",
            "SyncState",
            "TemplateId",
            "TaskStatusDate",
            "TaskStatusUserId",
            "TaskStatus",
            "Updated",
            "ExecutionComment",
            "PhotoFileId"
    };

    /**
     * Returns the field array itself, not a copy, so changing an entry would change it for every
     * later caller.
     */
    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public String GetTableName()
    {
        return TABLE_NAME;
    }

    /**
     * Quotes each UUID's text form, because Id holds the text written through UUIDHelper.toString.
     * For ids a and b, joining with "', '" gives Id IN ('a', 'b'). The requested columnNames are
     * passed through unchanged.
     */
    public List<MaintenanceTask> getMaintenanceTasks(List<UUID> taskIds, String... columnNames) {
        return getWhereOrdered("Id IN ('" + StringUtils.join(taskIds, "', '") + "')", null,
                "SerialNumber",
                columnNames);
    }


    /**
     * Reads only the names in cols, in any order, and skips names with no branch. Fields whose
     * columns are not listed keep the defaults of a new MaintenanceTask: for example, cols {"Id",
     * "Amount"} yields a task with only its UUID and amount set.
     */
    @Override
    public MaintenanceTask FetchObject(Cursor cursor, String... cols) {

        MaintenanceTask task = new MaintenanceTask();

        for (String colName : cols) {
            int idx = cursor.getColumnIndex(colName);
            if ("_id".equals(colName)) {
                task.set_id(cursor.getInt(idx));
            } else if("Id".equals((colName))) {
                task.setId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if("CustomerPropertyId".equals(colName)) {
                task.setCustomerPropertyId(cursor.getInt(idx));
            } else if("ResponsibleUserId".equals(colName)) {
                task.setResponsibleUserId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if("PlannedDate".equals(colName)) {
                // Joda's DateTime constructor parses the ISO text that getObjectContent wrote with
                // toString; a null column value becomes the current time, not null.
                task.setPlanned(new DateTime(cursor.getString(idx)));
            } else if("TemplateId".equals(colName)) {
                task.setTemplateId(cursor.getInt(idx));
            } else if("SyncState".equals(colName)) {
                // valueOf needs the exact constant name, which getObjectContent stores with
                // name(); any other text throws IllegalArgumentException.
                task.setSyncState(SyncState.valueOf(cursor.getString(idx)));
            } else if("TaskStatusDate".equals(colName)) {
                task.setTaskStatusDate(new DateTime(cursor.getString(idx)));
            } else if("TaskStatusUserId".equals(colName)) {
                task.setTaskStatusUserId(UUIDHelper.fromString(cursor.getString(idx)));
            } else if("TaskStatus".equals(colName)) {
                task.setTaskStatus(TaskStatus.TaskBasicStatus.valueOf(cursor.getString(idx)));
            } else if("Amount".equals(colName)) {
                task.setAmount(cursor.getInt(idx));
            } else if("Unit".equals(colName)) {
                task.setUnit(cursor.getString(idx));
            } else if("SerialNumber".equals(colName)) {
                task.setSerialNumber(cursor.getInt(idx));
            } else if("Warranty".equals(colName)) {
                // Any positive integer counts as true, so 1 reads as true and 0 or a negative
                // value reads as false.
                task.setWarranty(cursor.getInt(idx) > 0 ? true : false);
            } else if("BuildingPartDataId".equals(colName)) {
                task.setBuildingPartDataId(cursor.getInt(idx));
            } else if("Type".equals(colName)) {
                task.setType(cursor.getString(idx));
            } else if("Manufacture".equals(colName)) {
                task.setManufacture(cursor.getString(idx));
            } else if("Description".equals(colName)) {
                task.setDescription(cursor.getString(idx));
            } else if("ActivityDescription".equals(colName)) {
                task.setActivityDescription(cursor.getString(idx));
            } else if("ExecutionDate".equals(colName)) {
                task.setExecutionDate(new DateTime(cursor.getString(idx)));
            } else if("Updated".equals(colName)) {
                task.setUpdated(new DateTime(cursor.getString(idx)));
            } else if ("ExecutionComment".equals(colName)) {
                task.setExecutionComment(cursor.getString(idx));
            } else if ("PhotoFileId".equals(colName)) {
                task.setPhotoFileId(UUIDHelper.fromString(cursor.getString(idx)));
            }
        }
        return task;
    }

    @Override
    public ContentValues getObjectContent(MaintenanceTask task) {
        ContentValues values = new ContentValues();

        // Values converted below with a direct toString or name() call must be non-null, or a
        // NullPointerException is thrown: ResponsibleUserId, PlannedDate, SyncState, TaskStatus,
        // TaskStatusDate, TaskStatusUserId, ExecutionDate and Updated.
        values.put("_id", task.get_id());
        // Id and PhotoFileId go through UUIDHelper.toString instead, pairing with the
        // UUIDHelper.fromString calls that read them in FetchObject.
        values.put("Id", UUIDHelper.toString(task.getId()));
        values.put("ResponsibleUserId", task.getResponsibleUserId().toString());
        values.put("PlannedDate", task.getPlanned().toString());
        values.put("Amount", task.getAmount());
        values.put("Unit", task.getUnit());
        values.put("SyncState", task.getSyncState().name());
        values.put("CustomerPropertyId", task.getCustomerPropertyId());
        values.put("TemplateId", task.getTemplateId());
        values.put("TaskStatus", task.getTaskStatus().name());
        values.put("TaskStatusDate", task.getTaskStatusDate().toString());
        values.put("TaskStatusUserId", task.getTaskStatusUserId().toString());
        values.put("SerialNumber", task.getSerialNumber());
        values.put("Warranty", task.getWarranty());
        values.put("BuildingPartDataId", task.getBuildingPartDataId());
        values.put("Type", task.getType());
        values.put("Manufacture", task.getManufacture());
        values.put("ActivityDescription", task.getActivityDescription());
        values.put("Description", task.getDescription());
        values.put("ExecutionDate", task.getExecutionDate().toString());
        values.put("TaskStatusDate", task.getTaskStatusDate().toString());
        values.put("Updated", task.getUpdated().toString());
        values.put("ExecutionComment", task.getExecutionComment());
        values.put("PhotoFileId", UUIDHelper.toString(task.getPhotoFileId()));

        return values;
    }
}
