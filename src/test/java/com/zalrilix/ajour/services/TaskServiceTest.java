/*
 * Checks how a MaintenanceTask derives its extended status from its basic status and from its
 * execution date compared with today. Also checks how TaskService.setTaskGroupStatus writes a
 * status to a group's tasks. task() builds tasks in memory; the second test also stores them and
 * links them to a stored group. It sets the app's user, whose id must end up on the changed task.
 */
package com.zalrilix.ajour.services;

import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.TestUserDb;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.TaskGroupMaintenanceTask;
import com.zalrilix.ajour.dto.enums.TaskStatus.TaskBasicStatus;
import com.zalrilix.ajour.dto.enums.TaskStatus.TaskExtendedStatus;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupMaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupRepository;
import com.zalrilix.ajour.sync.SyncState;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

    /**
     * Midnight of the current day, so every plusDays or minusDays below moves by whole days.
     */
    private static final DateTime TODAY = DateTime.now().withTimeAtStartOfDay();

    @Test
    public void extendedStatusFollowsTheBasicStatusAndTheExecutionWindow() {
        // Completed statuses give DONE or COMPLETEDBUTLATE even with a date five days past.
        assertEquals(TaskExtendedStatus.DONE, task(TaskBasicStatus.CompletedInTime, TODAY.minusDays(5)).getExtendedStatus());
        assertEquals(TaskExtendedStatus.COMPLETEDBUTLATE, task(TaskBasicStatus.CompletedLate, TODAY.minusDays(5)).getExtendedStatus());
        // Rejected gives REJECTED even with a date five days ahead.
        assertEquals(TaskExtendedStatus.REJECTED, task(TaskBasicStatus.Rejected, TODAY.plusDays(5)).getExtendedStatus());
        // Activated with a date one day past is ACTIVEBUTLATE; on the date itself it is still
        // ACTIVE.
        assertEquals(TaskExtendedStatus.ACTIVEBUTLATE, task(TaskBasicStatus.Activated, TODAY.minusDays(1)).getExtendedStatus());
        assertEquals(TaskExtendedStatus.ACTIVE, task(TaskBasicStatus.Activated, TODAY).getExtendedStatus());
        // open tasks: current from 14 days before the execution date up to it
        assertEquals(TaskExtendedStatus.CURRENT, task(TaskBasicStatus.Empty, TODAY.plusDays(14)).getExtendedStatus());
        assertEquals(TaskExtendedStatus.CURRENT, task(TaskBasicStatus.Empty, TODAY).getExtendedStatus());
        // Day 15 is past the 14-day window, so the status is FUTURE; one day before today it is
        // LATE.
        assertEquals(TaskExtendedStatus.FUTURE, task(TaskBasicStatus.Empty, TODAY.plusDays(15)).getExtendedStatus());
        assertEquals(TaskExtendedStatus.LATE, task(TaskBasicStatus.Empty, TODAY.minusDays(1)).getExtendedStatus());
    }

    @Test
    public void aGroupStatusChangesOnlyTheTasksDueOnItsDateAndMarksThemForSync() {
        TestUserDb.open();
        AuthorizedUser user = new AuthorizedUser();
        user.setId(UUID.randomUUID());
        // The service stamps this user's id on the changed task, which saved.getTaskStatusUserId
        // is compared with below.
        AjourApplication.getInstance().setUser(user);
        TaskGroup group = new TaskGroup();
        group.setTaskType(TaskGroup.TaskTypeEnum.MAINTEANCE_TASK);
        group.setTaskId(UUID.randomUUID());
        group.setCustomerPropertyId(1);
        group.setStartDate(TODAY);
        group.setEndDate(TODAY.plusYears(1));
        // The group's date is three days ahead; only the task with the same execution date is
        // changed below.
        group.setExecutionDate(TODAY.plusDays(3));
        new TaskGroupRepository().insert(group);
        MaintenanceTask due = add(group, task(TaskBasicStatus.Empty, TODAY.plusDays(3)));
        // Forty days ahead: not on the group's date, so its status must stay Empty.
        MaintenanceTask later = add(group, task(TaskBasicStatus.Empty, TODAY.plusDays(40)));
        // the lowest ordinal of the due tasks: CURRENT
        assertEquals(TaskExtendedStatus.CURRENT, group.getExtendedStatus());

        new TaskService().setTaskGroupStatus(group, TaskBasicStatus.Rejected);
        MaintenanceTaskRepository tasks = new MaintenanceTaskRepository();
        // Reloaded from the repository, so the checks see what was written rather than the object
        // in memory.
        MaintenanceTask saved = tasks.getById(due.getId());
        assertEquals(TaskBasicStatus.Rejected, saved.getTaskStatus());
        // Inserted as Synced and now Updated, which marks the change for the next sync.
        assertEquals(SyncState.Updated, saved.getSyncState());
        assertEquals(user.getId(), saved.getTaskStatusUserId());
        assertEquals(TaskBasicStatus.Empty, tasks.getById(later.getId()).getTaskStatus());
        // The group now reports REJECTED, matching its changed task, while the later task still
        // has its Empty status.
        assertEquals(TaskExtendedStatus.REJECTED, group.getExtendedStatus());
    }

    private static MaintenanceTask add(TaskGroup group, MaintenanceTask task) {
        // Stored as Synced so that the Updated state later shows that the service changed the row.
        task.setSyncState(SyncState.Synced);
        new MaintenanceTaskRepository().insert(task);
        TaskGroupMaintenanceTask link = new TaskGroupMaintenanceTask();
        // The link holds the group's _id, read after the group's insert, and the task's UUID.
        link.setTaskGroupId(group.get_id());
        link.setMaintenanceTaskId(task.getId());
        new TaskGroupMaintenanceTaskRepository().insert(link);
        return task;
    }

    /**
     * Fills every field the tests rely on. The random TaskStatusUserId differs from the app user,
     * so the id check in the second test proves the service overwrote it.
     */
    private static MaintenanceTask task(TaskBasicStatus status, DateTime execution) {
        MaintenanceTask task = new MaintenanceTask();
        task.setId(UUID.randomUUID());
        task.setCustomerPropertyId(1);
        task.setTaskStatus(status);
        task.setExecutionDate(execution);
        task.setPlanned(execution);
        task.setTaskStatusDate(TODAY);
        task.setResponsibleUserId(UUID.randomUUID());
        task.setTaskStatusUserId(UUID.randomUUID());
        task.setAmount(1);
        task.setSerialNumber(1);
        task.setWarranty(false);
        task.setBuildingPartDataId(1);
        return task;
    }
}
