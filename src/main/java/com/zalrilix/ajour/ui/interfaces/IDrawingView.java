/*
 * Drawing screen contract driven by DrawingModel: callers refresh the whole view, its buttons or
 * the registration info panel, and show or hide that panel. It can also open a project level file
 * by name and report the current zoom scale.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.DrawingModel;

public interface IDrawingView extends IAjourActivity {
    void updateRegistrationInfo(DrawingModel viewModel);

    float getZoomScale();

    void showRegistrationInfo(DrawingModel viewModel);

    void hideRegistrationInfo();

    void showFile(String fullProjectLevelFileName);

    void updateButtons(DrawingModel viewModel);

    void updateView(DrawingModel viewModel);
}
