/*
 * Links one maintenance task, by UUID, to one task group, by integer id, on top of the
 * integer-keyed entity base.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class TaskGroupMaintenanceTask
extends IntEntity {

    public UUID getMaintenanceTaskId() {
        return MaintenanceTaskId;
    }

    public void setMaintenanceTaskId(UUID maintenanceTaskId) {
        MaintenanceTaskId = maintenanceTaskId;
    }

    public Integer getTaskGroupId() {
        return TaskGroupId;
    }

    public void setTaskGroupId(int taskGroupId) {
        TaskGroupId = taskGroupId;
    }

    private UUID MaintenanceTaskId;
    /**
     * Stays null until the setter runs; the setter takes a primitive int, so once set it can never
     * be cleared back to null.
     */
    private Integer TaskGroupId;
}
