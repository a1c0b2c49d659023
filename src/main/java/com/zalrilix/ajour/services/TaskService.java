/*
 * Changes the status of single tasks and of task groups. setTaskGroupStatus walks the group's
 * doable subtasks and passes each to setTaskStatus, which stamps the status, the current time and
 * the current user id on the task. Maintenance tasks are then written to their repository. The
 * group row is saved only after every subtask has been handled, so its own sync state and row
 * change last.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.Task;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupRepository;
import com.zalrilix.ajour.util.LogHelper;

import java.util.Locale;

import org.joda.time.DateTime;

public class TaskService extends BaseService implements ITaskService {

    private TaskGroupRepository _taskGroupRepository;
    private MaintenanceTaskRepository _maintenanceTaskRepository;

    public TaskService() {
        super();
        _taskGroupRepository = new TaskGroupRepository();
        _maintenanceTaskRepository = new MaintenanceTaskRepository();
    }

    @Override
    public void setTaskGroupStatus(TaskGroup taskGroup, TaskStatus.TaskBasicStatus taskStatus) {
        for (Task task : taskGroup.getDoableSubTasks()) {
            setTaskStatus(task, taskStatus);
            try {
                // Only groups of the maintenance type persist their subtasks here. A failed write
                // for one subtask is logged with its id and the loop goes on, so the rest of the
                // group still changes.
                if (taskGroup.getTaskType() == TaskGroup.TaskTypeEnum.MAINTEANCE_TASK) {
                    _maintenanceTaskRepository.updateObject((MaintenanceTask) task);
                }
            } catch (Exception ex) {
                LogHelper.logError(String.format(Locale.getDefault(), "Could not update maintenanceTask %1$d", task.get_id()));
                LogHelper.logException(ex);
            }
        }
        // The group's sync state is updated only after the loop, so the group row is written after
        // all of its subtasks.
        updateSyncState(taskGroup);
        _taskGroupRepository.updateObject(taskGroup);
    }

    @Override
    public void setTaskStatus(Task task, TaskStatus.TaskBasicStatus taskStatus) {
        updateSyncState(task);
        task.setTaskStatus(taskStatus);
        task.setTaskStatusDate(DateTime.now());
        // A current user must be set, since its id is read here without a null check.
        task.setTaskStatusUserId(AjourApplication.getCurrentUser().getId());
        try {
            // Only MaintenanceTask instances are saved here. Any other Task is changed in memory
            // only, and the caller must persist it.
            if (task instanceof MaintenanceTask) {
                _maintenanceTaskRepository.updateObject((MaintenanceTask) task);
            }
        } catch (Exception ex) {
            LogHelper.logException(ex);
        }
    }
}
