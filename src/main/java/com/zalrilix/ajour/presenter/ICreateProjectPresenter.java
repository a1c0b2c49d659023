/*
 * Contract for a project creation presenter: create a given Project, start a sync, or close.
 */
package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.dto.Project;

public interface ICreateProjectPresenter extends IPresenter {
    void createProject(Project project);

    void syncInvoked();

    void closeInvoked();
}
