/*
 * Checks two TaskGroup comparators: one orders by first possible day, then execution date, then
 * identification, and one orders by location. The dates are built relative to now, so the expected
 * order holds whatever day the test runs.
 */
package com.zalrilix.ajour.comparator;

import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.dto.TaskGroup;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskGroupComparatorTest {

    @Test
    public void firstPossibleDayThenExecutionDateThenIdentification() {
        DateTime now = DateTime.now();
        // planned from last year and started last month both count as today
        TaskGroup plannedLate = group("P", now.minusYears(1), null, now.plusDays(30));
        TaskGroup startedLate = group("S", null, now.minusMonths(1), now.plusDays(20));
        TaskGroup plannedSoon = group("N", now.plusDays(3), now.minusMonths(1), now.plusDays(3));
        TaskGroup sameDayB = group("B", null, now.plusDays(10), now.plusDays(10));
        TaskGroup sameDayA = group("A", null, now.plusDays(10), now.plusDays(10));
        List<TaskGroup> groups = new ArrayList<>(Arrays.asList(sameDayB, plannedSoon, plannedLate, sameDayA, startedLate));
        groups.sort(new TaskGroupComperatorByFirstPossibleDay());
        // startedLate and plannedLate both fall on today and are split by execution date, 20 days
        // before 30. plannedSoon has a past start but sorts after both, so its planned date three
        // days out decides its day. sameDayA and sameDayB tie on both dates and fall back to
        // identification, A before B.
        assertEquals(Arrays.asList(startedLate, plannedLate, plannedSoon, sameDayA, sameDayB), groups);

        sameDayA.setLocation("Roof");
        sameDayB.setLocation("Basement");
        groups = new ArrayList<>(Arrays.asList(sameDayA, sameDayB));
        // Location order puts Basement before Roof, the reverse of their identification order.
        groups.sort(new TaskGroupComperatorByLocation());
        assertEquals(Arrays.asList(sameDayB, sameDayA), groups);
    }

    private static TaskGroup group(String identification, DateTime plannedFrom, DateTime start, DateTime execution) {
        TaskGroup group = new TaskGroup();
        group.setIdentification(identification);
        group.setPlannedDateFrom(plannedFrom);
        group.setStartDate(start);
        group.setExecutionDate(execution);
        return group;
    }
}
