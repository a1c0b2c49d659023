/*
 * Maps TaskGroup objects to and from the TaskGroup table, and adds a lookup by customer property
 * and a bulk delete. On read, the two planned dates are optional and parsed tolerantly. The other
 * dates are parsed strictly, with DateTime.parse or the DateTime constructor. On write, the
 * planned dates are left out when null, while the remaining dates, TaskType and Updated must be
 * non-null because they are turned into strings. Deletion runs one deleteWhere call per id,
 * matching both TaskId and CustomerPropertyId.
 */
package com.zalrilix.ajour.repositories;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.util.FullId;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.UUIDHelper;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class TaskGroupRepository extends BaseRepository<TaskGroup> {

    private final String TABLE_NAME = "TaskGroup";
    private final String[] COLUMN_NAMES = new String[] {"_id", "CustomerPropertyId", "BuildingPartDataId", "Identification", "Title", "Location",
            "PlannedDateFrom", "PlannedDateTo", "TaskType", "ExecutionDate", "StartDate", "EndDate", "TaskId", "Updated"};

    @Override
    protected String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    protected String GetTableName() {
        return TABLE_NAME;
    }

    @Override
    protected TaskGroup FetchObject(Cursor c, String... fields) {

        // Both planned dates are parsed before the field loop, whatever fields contains. Any
        // exception from the column lookup or from parsing, including a missing column or NULL
        // text, leaves the value null.
        DateTime PlannedDateFrom = null;
        DateTime PlannedDateTo = null;

        // Planned dates are optional; missing or unparsable values stay null
        try {
            PlannedDateFrom = DateTime.parse(c.getString(c.getColumnIndexOrThrow("PlannedDateFrom")));
        } catch (Exception e) { }

        try {
            PlannedDateTo = DateTime.parse(c.getString(c.getColumnIndexOrThrow("PlannedDateTo")));
        } catch (Exception e) { }

        TaskGroup taskGroup = new TaskGroup();

        // Each requested column is copied by name. The planned-date branches only assign the
        // values parsed above, so an unparsable planned date gives null instead of throwing.
        for (String field : fields) {
            int i = c.getColumnIndex(field);

            if ("_id".equals(field)) {
                taskGroup.set_id(c.getInt(i));
            } else if ("CustomerPropertyId".equals(field)) {
                taskGroup.setCustomerPropertyId(c.getInt(i));
            } else if ("BuildingPartDataId".equals(field)) {
                taskGroup.setBuildingPartDataId(c.getInt(i));
            } else if ("Identification".equals(field)) {
                taskGroup.setIdentification(c.getString(i));
            } else if ("Title".equals(field)) {
                taskGroup.setTitle(c.getString(i));
            } else if ("Location".equals(field)) {
                taskGroup.setLocation(c.getString(i));
            } else if ("PlannedDateFrom".equals(field)) {
                taskGroup.setPlannedDateFrom(PlannedDateFrom);
            } else if ("PlannedDateTo".equals(field)) {
                taskGroup.setPlannedDateTo(PlannedDateTo);
            } else if ("TaskType".equals(field)) {
                // TaskType is written with name(), so valueOf finds the same constant again.
                // Unknown text throws IllegalArgumentException.
                taskGroup.setTaskType(TaskGroup.TaskTypeEnum.valueOf(c.getString(i)));
            } else if ("ExecutionDate".equals(field)) {
                // These three dates are parsed strictly. A NULL or malformed value throws instead
                // of giving null, unlike the planned dates.
                taskGroup.setExecutionDate(DateTime.parse(c.getString(i)));
            } else if ("StartDate".equals(field)) {
                taskGroup.setStartDate(DateTime.parse(c.getString(i)));
            } else if ("EndDate".equals(field)) {
                taskGroup.setEndDate(DateTime.parse(c.getString(i)));
            } else if ("TaskId".equals(field)) {
                taskGroup.setTaskId(UUIDHelper.fromString(c.getString(i)));
            } else if ("Updated".equals(field)) {
                taskGroup.setUpdated(new DateTime(c.getString(i)));
            }

        }

        return taskGroup;
    }

    @Override
    protected ContentValues getObjectContent(TaskGroup taskGroup) {
        final ContentValues result = new ContentValues();

        result.put("_id", taskGroup.get_id());
        result.put("Identification", taskGroup.getIdentification());
        result.put("Title", taskGroup.getTitle());
        result.put("Location", taskGroup.getLocation());
        // A null planned date adds no key at all, and nothing puts an explicit NULL for it.
        if(taskGroup.getPlannedDateFrom() != null)
            result.put("PlannedDateFrom", taskGroup.getPlannedDateFrom().toString());
        if(taskGroup.getPlannedDateTo() != null)
            result.put("PlannedDateTo", taskGroup.getPlannedDateTo().toString());
        result.put("TaskType", taskGroup.getTaskType().name());
        // StartDate, EndDate, ExecutionDate and Updated are all dereferenced, so each must be set
        // before saving.
        result.put("StartDate", taskGroup.getStartDate().toString());
        result.put("EndDate", taskGroup.getEndDate().toString());
        result.put("CustomerPropertyId", taskGroup.getCustomerPropertyId());
        result.put("BuildingPartDataId", taskGroup.getBuildingPartDataId());
        result.put("ExecutionDate", taskGroup.getExecutionDate().toString());
        result.put("TaskId", UUIDHelper.toString(taskGroup.getTaskId()));
        result.put("Updated", taskGroup.getUpdated().toString());

        return result;
    }

    public List<TaskGroup> getTaskGroupByProject(int projectId) {
        // The projectId is compared with the CustomerPropertyId column. For example, 42 binds the
        // string "42" to the placeholder.
        return this.getWhere("CustomerPropertyId = ?", new String[] { String.valueOf(projectId) });
    }

    public void deleteByFullTaskGroupIds(List<FullId<UUID>> taskIds) {
        // Runs one delete for each FullId, so an empty list deletes nothing. Only rows whose
        // TaskId and CustomerPropertyId both match are removed.
        for(FullId<UUID> taskGroupId : taskIds) {
            deleteWhere("TaskId = ? AND CustomerPropertyId = ?",
                    StringArray.create(taskGroupId.getId(), taskGroupId.getCustomerPropertyId()));
        }
    }
}
