/*
 * Lets task rows fetch maintenance tasks and resolve a file id to a File and its path. Rows report
 * completion changes, saved comments and photo requests back to the host.
 */
package com.zalrilix.ajour.adapter;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.Task;

import java.util.List;
import java.util.UUID;

public interface ITaskAdapterUtilizer {

    public List<MaintenanceTask> getMaintenanceTasks();
    public void completedInvoked(Task task, boolean completed);
    public void saveInvoked(Task task, String comment);
    public void photoInvoked(MaintenanceTask MaintenanceTask);
    public File getFileForId(UUID fileId);
    public String getPathForFile(File file);
}
