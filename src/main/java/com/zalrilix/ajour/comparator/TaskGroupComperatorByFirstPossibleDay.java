/*
 * Orders task groups by best day, then by execution date, then by identification; two groups
 * sharing a best day are ordered by execution date, and only a tie there falls back to
 * identification.
 */
package com.zalrilix.ajour.comparator;

import com.zalrilix.ajour.dto.TaskGroup;

import java.util.Comparator;

public class TaskGroupComperatorByFirstPossibleDay implements Comparator<TaskGroup>  {


    @Override
    public int compare(TaskGroup o1, TaskGroup o2) {
        int result = o1.getBestDay().compareTo(o2.getBestDay());

        if (result != 0) return result;

        result = o1.getExecutionDate().compareTo(o2.getExecutionDate());

        if (result != 0) return result;

        return o1.getIdentification().compareTo(o2.getIdentification());
    }
}
