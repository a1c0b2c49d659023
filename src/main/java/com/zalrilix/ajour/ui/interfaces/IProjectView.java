/*
 * Project screen contract: callers refresh it from a ProjectModel, send it to registration, ask
 * for an image source choice, or start a forced sync.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.ProjectModel;

public interface IProjectView extends IAjourActivity {
    void updateView(ProjectModel projectModel);
    void gotoRegistration();

    void selectImageSourceType();

    void startForcedSync();
}
