/*
 * Extends IPresenter for a task group detail screen. Besides void handlers, it exposes lookups: a
 * File by UUID, a path string for a File, and the list of MaintenanceTask items.
 */
package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.Task;

import java.util.List;
import java.util.UUID;

public interface ITaskGroupDetailPresenter extends IPresenter {
    File getFileForId(UUID fileId);
    void acceptInvoked();
    void rejectInvoked();
    void saveComment(Task task, String value);
    void backInvoked();
    /**
     * value is a boxed Boolean, so null is a possible argument.
     */
    void completedInvoked(Task task, Boolean value);
    void photoInvoked(MaintenanceTask task);
    void invokedSync();
    void viewReady();
    List<MaintenanceTask> getMaintenanceTasks();
    String getPathForFile(File tag);
    void buildingPartDataInfoInvoked();

    int getPropertyId();

    String getVersionName();

    void projectSelected(int position);

    void activateInvoked();

    void deactivateInvoked();
}
