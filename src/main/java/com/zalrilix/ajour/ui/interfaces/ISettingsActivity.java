/*
 * Settings contract with two refresh paths, updateView and updateState, each fed a SettingsModel.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.SettingsModel;

public interface ISettingsActivity extends IAjourActivity {
    void updateView(SettingsModel viewModel);

    void updateState(SettingsModel viewModel);
}
