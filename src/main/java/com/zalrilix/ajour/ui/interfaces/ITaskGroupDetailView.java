/*
 * Task group detail contract: callers refresh it from a TaskGroupDetailedModel, request an image
 * pick, and set the reject and active buttons from a status flag.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.TaskGroupDetailedModel;

public interface ITaskGroupDetailView extends IAjourActivity {
    void update(TaskGroupDetailedModel model);

    void pickImage();

    void loadRejectButton(boolean status);

    void loadActiveButton(boolean status);
}
