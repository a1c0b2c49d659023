/*
 * Groups tasks that share an execution date and derives group-level results from them: a best day,
 * an extended status, and whether every task is activated or every task is empty. Sub tasks are
 * not kept in memory. Each getDoableSubTasks call builds new repositories, looks up the member ids
 * by this group's id, loads those tasks, and keeps only those whose execution date equals the
 * group's. getExtendedStatus, isActivated and isEmpty each go through that call, so each one
 * performs its own read.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus;
import com.zalrilix.ajour.dto.enums.TaskStatus.TaskExtendedStatus;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupMaintenanceTaskRepository;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class TaskGroup extends Entity {
    /**
     * Dates are stored as DateTime and exposed as LocalDate, and those getters throw if their
     * field was never set.
     */
    private DateTime EndDate;
    private int BuildingPartDataId;
    private DateTime ExecutionDate;
    private String Identification;
    private String Location;
    private DateTime PlannedDateFrom;
    private DateTime PlannedDateTo;
    private DateTime StartDate;
    private UUID TaskId;
    private String Title;
    private TaskTypeEnum TaskType;

    // Planned date if any, otherwise the start date, but never earlier than today
    public final LocalDate getBestDay() {
        LocalDate day;
        // isPlanned treats a missing planned date, or one on or before the epoch, as unplanned,
        // and the start date is used instead. Example: with today the 10th, a plan from the 5th
        // gives the 10th, and a plan from the 14th gives the 14th.
        if (isPlanned()) {
            day = getPlannedDateFrom().toLocalDate();
        }
        else {
            day = getStartDate();
        }

        if (day.isBefore(LocalDate.now())) {
            day = LocalDate.now();
        }

        return day;
    }
    // The status with the lowest ordinal among the sub tasks, FUTURE if none is lower
    public TaskExtendedStatus getExtendedStatus() {
        // Asks only for the execution date and status fields, which are the two that the date
        // filter and Task.getExtendedStatus read.
        List<Task> subTasks = this.getDoableSubTasks("ExecutionDate", "TaskStatus");
        // Starting at FUTURE means a group with no sub tasks reports FUTURE. Otherwise the sub
        // task status declared earliest in TaskExtendedStatus wins, if it is declared before
        // FUTURE.
        TaskExtendedStatus status = TaskExtendedStatus.FUTURE;

        for (Task task: subTasks) {
            if (task.getExtendedStatus().ordinal() < status.ordinal())
                status = task.getExtendedStatus();
        }

        return status;
    }

    @SuppressWarnings({"unchecked"})
    public List<Task> getDoableSubTasks(String ... selectFields) {
        List<Task> subtasks = new ArrayList<>();

        try {
            // Any other type, including null, returns an empty list without touching a repository.
            if (getTaskType() == TaskTypeEnum.MAINTEANCE_TASK) {
                TaskGroupMaintenanceTaskRepository taskGroupTasksRepository = new TaskGroupMaintenanceTaskRepository();
                List<UUID> ids = taskGroupTasksRepository.getMaintenanceIdsByTaskGroup_id(this.get_id());

                MaintenanceTaskRepository taskRepository = new MaintenanceTaskRepository();
                for (MaintenanceTask task : taskRepository.getMaintenanceTasks(ids, selectFields)) {
                    // Keeps only tasks executed on the group's own date, compared as dates without
                    // time. A task or group with no execution date throws here and lands in the
                    // catch below.
                    if (task.getExecutionDate().isEqual(this.getExecutionDate()))
                        subtasks.add(task);
                }
            }
        } catch (Exception ex) {
            LogHelper.logError("Error reading subtasks");
            LogHelper.logException(ex);

            // Any failure, including one after some tasks were added, discards the partial list,
            // so callers see the same result as for a group with no tasks.
            subtasks = new ArrayList<>();
        }

        return subtasks;
    }

    public boolean isPlanned() {
        if (this.getPlannedDateFrom() == null)
            return false;

        // Dates on or before 1 January 1970 count as unplanned, so such a value is treated like
        // null.
        return this.getPlannedDateFrom().toLocalDate().isAfter(new LocalDate(1970, 1, 1));
    }
    public boolean isActivated() {
        // True when there are no sub tasks or the read failed, because the loop then never runs.
        for (Task task : this.getDoableSubTasks()) {
            if (task.getTaskStatus() != TaskBasicStatus.Activated)
                return false;
        }

        return true;
    }

    public boolean isEmpty() {
        // As with isActivated, an empty or failed read gives true, and one task with any other
        // status, including null, gives false.
        for (Task task : this.getDoableSubTasks()) {
            if (task.getTaskStatus() != TaskBasicStatus.Empty)
                return false;
        }

        return true;
    }

    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    public String getLocation() {
        return Location;
    }
    public void setLocation(String location) {
        Location = location;
    }

    public DateTime getPlannedDateFrom() {
        return PlannedDateFrom;
    }
    public void setPlannedDateFrom(DateTime plannedDateFrom) {
        PlannedDateFrom = plannedDateFrom;
    }

    public DateTime getPlannedDateTo() {
        return PlannedDateTo;
    }
    public void setPlannedDateTo(DateTime plannedDateTo) {
        PlannedDateTo = plannedDateTo;
    }

    public TaskTypeEnum getTaskType() {
        return TaskType;
    }

    public void setTaskType(TaskTypeEnum taskType) {
        TaskType = taskType;
    }

    public LocalDate getStartDate() {
        return StartDate.toLocalDate();
    }
    public void setStartDate(DateTime startDate) {
        StartDate = startDate;
    }

    public LocalDate getEndDate() {
        return EndDate.toLocalDate();
    }
    public void setEndDate(DateTime endDate) {
        EndDate = endDate;
    }

    public LocalDate getExecutionDate() {
        return ExecutionDate.toLocalDate();
    }
    public void setExecutionDate(DateTime executionDate) {ExecutionDate = executionDate;}

    public int getBuildingPartDataId() {
        return BuildingPartDataId;
    }
    public void setBuildingPartDataId(int buildingPartDataId) {BuildingPartDataId = buildingPartDataId;}

    public String getIdentification() {
        return Identification;
    }
    public void setIdentification(String identification) {Identification = identification;}

    public java.util.UUID getTaskId() {
        return TaskId;
    }
    public void setTaskId(java.util.UUID taskId) {
        TaskId = taskId;
    }

    /**
     * Each type has a fixed integer code, so the code does not change if constants are reordered.
     */
    public enum TaskTypeEnum {
        MAINTEANCE_TASK(0);

        private int _value;
        /**
         * Filled once by the static block below. That block runs after the constants are built, so
         * from works on first use.
         */
        private static final Map<Integer,TaskTypeEnum> _map = new HashMap<>();
        private TaskTypeEnum(int value) {
            _value = value;
        }
        static {
            for (TaskTypeEnum t : TaskTypeEnum.values()) {
                _map.put(t._value, t);
            }
        }
        public int getValue() { return _value; }

        /**
         * Returns null for a code with no matching type; for example, from(1) returns null because
         * only code 0 is defined.
         */
        public static TaskTypeEnum from(int value) {
            return _map.get(value);
        }
    }
}
