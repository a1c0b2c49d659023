/*
 * Orders tasks by the hash code of their id, so distinct ids whose hash codes are equal compare as
 * equal.
 */
package com.zalrilix.ajour.comparator;

import com.zalrilix.ajour.dto.Task;

import java.util.Comparator;

public class TaskComparator implements Comparator<Task> {

    @Override
    public int compare(Task task1, Task task2) {
        return Integer.compare(task1.getId().hashCode(), task2.getId().hashCode());
    }

}
