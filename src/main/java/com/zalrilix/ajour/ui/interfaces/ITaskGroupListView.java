/*
 * Task group list contract: callers push the full list of TaskGroupModel entries, or one model for
 * the project selector.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.TaskGroupModel;

import java.util.List;

public interface ITaskGroupListView extends IAjourActivity {
    void update(List<TaskGroupModel> taskGroups);

    void updateProjectSelector(TaskGroupModel viewModel);
}
