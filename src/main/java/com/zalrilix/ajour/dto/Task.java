/*
 * Base for schedulable tasks. It stores a status, the user and time of that status, a responsible
 * user, a template id, a planned date and an execution date, and derives a display status from
 * these. Subclasses supply the date window through getStartDate and getEndDate, which
 * getExtendedStatus compares with today's date. Recorded statuses take priority, so the window
 * decides only for a task whose status is none of Activated, CompletedInTime, CompletedLate or
 * Rejected.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus;
import com.zalrilix.ajour.dto.enums.TaskStatus.TaskExtendedStatus;

import static com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus.Activated;
import static com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus.CompletedInTime;
import static com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus.CompletedLate;
import static com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus.Rejected;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public abstract class Task extends UUIDEntity {
    private DateTime PlannedDate;
    private UUID ResponsibleUserId;
    private Integer TemplateId;
    private DateTime TaskStatusDate;
    private UUID TaskStatusUserId;
    private TaskBasicStatus TaskStatus;
    private DateTime ExecutionDate;

    /**
     * Both bounds are inclusive: getExtendedStatus treats a today equal to either one as inside
     * the window.
     */
    public abstract LocalDate getStartDate();
    public abstract LocalDate getEndDate();

    public TaskExtendedStatus getExtendedStatus() {
        TaskBasicStatus status = getTaskStatus();
        // Today is read once from the default time zone and reused by every comparison below.
        LocalDate today = LocalDate.now();
        // The checks run in this order, so an Activated task whose end date has passed reports
        // ACTIVEBUTLATE before the plain ACTIVE branch is reached. A null status also falls
        // through to the window checks. Example: with today the 10th and a window from the 1st to
        // the 15th, the result is CURRENT; on the 16th it is LATE; with a window starting the 12th
        // it is FUTURE.
        if (status == CompletedInTime)
            return TaskExtendedStatus.DONE;
        else if (status == Rejected)
            return TaskExtendedStatus.REJECTED;
        else if (status == Activated && getEndDate().isBefore(today))
            return TaskExtendedStatus.ACTIVEBUTLATE;
        else if (status == Activated)
            return TaskExtendedStatus.ACTIVE;
        else if (status == CompletedLate)
            return TaskExtendedStatus.COMPLETEDBUTLATE;
        else if ((getStartDate().isBefore(today) || getStartDate().isEqual(today)) &&
            (getEndDate().isAfter(today) || getEndDate().isEqual(today)))
            return TaskExtendedStatus.CURRENT;
        else if (getStartDate().isAfter(today))
            return TaskExtendedStatus.FUTURE;
        else if (getEndDate().isBefore(today))
            return TaskExtendedStatus.LATE;
        else
            return TaskExtendedStatus.UNKNOWN;
    }

    public DateTime getPlanned() {
        return PlannedDate;
    }
    public void setPlanned(DateTime planned) {
        PlannedDate = planned;
    }

    public UUID getResponsibleUserId() {
        return ResponsibleUserId;
    }
    public void setResponsibleUserId(UUID responsibleUserId) {
        ResponsibleUserId = responsibleUserId;
    }

    public Integer getTemplateId() {
        return TemplateId;
    }
    public void setTemplateId(Integer templateId){
        TemplateId = templateId;
    }

    public DateTime getTaskStatusDate() {
        return TaskStatusDate;
    }
    public void setTaskStatusDate(DateTime taskStatusDate) {
        TaskStatusDate = taskStatusDate;
    }

    public UUID getTaskStatusUserId() {return TaskStatusUserId;}
    public void setTaskStatusUserId(UUID taskStatusUserId) {
        TaskStatusUserId = taskStatusUserId;
    }

    public TaskBasicStatus getTaskStatus() {
        return TaskStatus;
    }
    public void setTaskStatus(TaskBasicStatus taskStatus) {
        TaskStatus = taskStatus;
    }

    /**
     * Converts the stored DateTime to a date in that value's own zone, so an execution date must
     * have been set.
     */
    public LocalDate getExecutionDate() {
        return ExecutionDate.toLocalDate();
    }
    public void setExecutionDate(DateTime executionDate) {ExecutionDate = executionDate;}

    public boolean isCompleted() {
        TaskBasicStatus status = this.getTaskStatus();
        // True only for the two completed statuses; Activated, Rejected and null all count as not
        // completed.
        return (status == CompletedInTime || status == CompletedLate);
    }
}
