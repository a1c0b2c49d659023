/*
 * Orders task groups by the natural ordering of their location with no tie-breaker, so groups at
 * the same location compare as equal.
 */
package com.zalrilix.ajour.comparator;

import com.zalrilix.ajour.dto.TaskGroup;

import java.util.Comparator;

public class TaskGroupComperatorByLocation implements Comparator<TaskGroup>  {


    @Override
    public int compare(TaskGroup o1, TaskGroup o2) {
        return o1.getLocation().compareTo(o2.getLocation());
    }
}
