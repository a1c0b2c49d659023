/*
 * Downloads task groups from /TaskGroup/GetUpdates and keeps local maintenance-task links in step
 * with them. The request lists each stored group's property, task id and update time under
 * Existing, limited to the current property ids. Response keys are routed through handleJsonName:
 * Items stores maintenance-type groups and gathers their task links in maintenanceTasks, Deleted
 * removes groups, and Accepted and Failed are skipped. After reading, handleData replaces the link
 * table with the gathered links and drops links whose group no longer exists.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.TaskGroupMaintenanceTask;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.exceptions.AjourSyncDeserializeException;
import com.zalrilix.ajour.exceptions.AjourSyncServerErrorException;
import com.zalrilix.ajour.repositories.TaskGroupMaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupRepository;
import com.zalrilix.ajour.sync.SyncBase;
import com.zalrilix.ajour.sync.SyncInfo;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.sync.response.models.TaskGroupModel;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.FullId;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class SyncTaskGroups extends SyncBase {

    private TaskGroupRepository _taskGroupRepo = new TaskGroupRepository();
    private TaskGroupMaintenanceTaskRepository _taskGroupMaintenanceRepo = new TaskGroupMaintenanceTaskRepository();
    /**
     * Filled by handleItems while the response is read and written out by handleData, which ties
     * the two together.
     */
    private final ArrayList<TaskGroupMaintenanceTask> maintenanceTasks = new ArrayList<>();

    @Override
    protected boolean handleJsonName(String name, JsonReader reader) throws IOException {
        switch (name) {
            case "Items":
                handleItems(reader);
                break;
            case "Accepted":
                handleAccepted(reader);
                break;
            case "Failed":
                reader.skipValue();
                break;
            case "Deleted":
                handleDeleted(reader);
                break;
            default:
                // Returning false reports the name as not handled here; every handled name
                // consumes its whole value.
                return false;
        }

        return true;
    }

    @Override
    public void writeContent(JsonWriter writer) throws Exception {
        writer.name("Existing");
        writer.beginArray();
        writeExistingData(writer);
        writer.endArray();
    }

    private void writeExistingData(JsonWriter writer) throws Exception {
        String where = null;
        if (getPropertyIds() != null) {
            // Property ids become a quoted SQL list: [3, 7] gives CustomerPropertyId IN ('3','7').
            // When getPropertyIds returns null no filter is built and where stays null.
            String ids = StringUtils.join(getPropertyIds(), "','");
            where = String.format(Locale.getDefault(), "CustomerPropertyId IN ('%s')", ids);
        }

        // Only the three columns copied into each SyncInfo are requested.
        String[] columns = StringArray.create(
                "CustomerPropertyId",
                "TaskId",
                "Updated");

        // No arguments needed.
        _taskGroupRepo.forEachWhere(where,
                null,
                true,
                columns,
                (item) -> {
                    // Each group is reported by its property id, task id as Id, and update time.
                    SyncInfo info = new SyncInfo();
                    info.setCustomerPropertyId(item.getCustomerPropertyId());
                    info.setId(item.getTaskId());
                    info.setUpdated(item.getUpdated());
                    serialize(info, writer);
                });
    }

    @Override
    protected void handleData(JsonReader reader) throws AjourSyncDeserializeException, AjourSyncCancelledException, AjourSyncServerErrorException {
        // The links are replaced only after super.handleData returns, so the list holds every link
        // added by handleItems during that read.
        super.handleData(reader);

        // Now clean up task group maintenance tasks.
        // All tasks are collected in one list and replaced in one go.
        // Here we discard all unnecessary relations.
        _taskGroupMaintenanceRepo.replace(maintenanceTasks);
        // Must follow replace: it removes every link whose TaskGroupId is no longer present in the
        // TaskGroup table, including links just written for such groups.
        _taskGroupMaintenanceRepo.deleteWhere("TaskGroupId NOT IN (SELECT _id FROM TaskGroup)", null);
    }

    protected void handleAccepted(JsonReader reader) throws IOException {
        // Accepted entries are read past without being used.
        reader.skipValue();
    }

    protected void handleDeleted(JsonReader reader) throws IOException {
        Gson gson = Ason.getInstance();

        List<FullId<UUID>> list = new ArrayList<>();

        reader.beginArray();
        if (reader.hasNext()) {
            while (reader.hasNext()) {
                // Each array element is read as a FullId, and the collected ids are deleted from
                // the task group repository in one call after the array closes.
                FullId item = gson.fromJson(reader, FullId.class);
                list.add(item);
            }
        }
        reader.endArray();

        _taskGroupRepo.deleteByFullTaskGroupIds(list);
    }

    protected void handleItems(JsonReader reader) throws IOException {

        Gson gson = Ason.getInstance();
        reader.beginArray();
        if (reader.hasNext()) {
            while (reader.hasNext()) {
                TaskGroupModel target = gson.fromJson(reader, TaskGroupModel.class);
                Integer propertyId = target.getCustomerPropertyId();

                // Groups of any other task type are read from the stream but not stored.
                if(target.getTaskType() == TaskGroup.TaskTypeEnum.MAINTEANCE_TASK) {
                    // replace returns the stored group's row identity, which becomes each link's
                    // TaskGroupId; a group with three task ids yields three links.
                    Long groupIdentity = _taskGroupRepo.replace(target);

                    for (UUID id : target.getTaskIds()) {
                        TaskGroupMaintenanceTask relation = new TaskGroupMaintenanceTask();
                        relation.setTaskGroupId(groupIdentity.intValue());
                        relation.setMaintenanceTaskId(id);
                        relation.setCustomerPropertyId(propertyId);
                        // Links built from server data are marked Synced.
                        relation.setSyncState(SyncState.Synced);
                        maintenanceTasks.add(relation);
                    }
                }
            }
        }
        reader.endArray();
    }

    @Override
    protected String GetUrl() {
        return "/TaskGroup/GetUpdates";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_taskgroups;
    }
}
