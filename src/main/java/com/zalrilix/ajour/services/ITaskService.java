/*
 * Contract for setting a basic status on a single task or on a whole task group.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Task;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.TaskStatus;

public interface ITaskService {
    void setTaskGroupStatus(TaskGroup taskGroup, TaskStatus.TaskBasicStatus status);

    void setTaskStatus(Task task, TaskStatus.TaskBasicStatus status);
}
