/*
 * Extends TaskGroup with a list of task ids, set through the constructor or setTaskIds.
 */
package com.zalrilix.ajour.sync.response.models;

import com.zalrilix.ajour.dto.TaskGroup;

import java.util.List;
import java.util.UUID;

public class TaskGroupModel extends TaskGroup {

	private List<UUID> TaskIds;

	public TaskGroupModel(List<UUID> taskIds) {
		super();
		// Stores the caller's list reference, so later changes to that list show through
		// getTaskIds.
		TaskIds = taskIds;
	}
	
	public List<UUID> getTaskIds() {
		return TaskIds;
	}
	
	public void setTaskIds(List<UUID> taskIds) {
		TaskIds = taskIds;
	}
	
}
