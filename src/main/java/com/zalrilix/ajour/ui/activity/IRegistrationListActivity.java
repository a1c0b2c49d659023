package com.zalrilix.ajour.ui.activity;

import com.zalrilix.ajour.ui.interfaces.IAjourActivity;
import com.zalrilix.ajour.ui.viewmodels.NoDrawingsRegistrationListModel;

/**
 * The interface Registration list activity.
 */
public interface IRegistrationListActivity extends IAjourActivity {

    /**
     * Update view.
     *
     * @param model the model
     */
    void updateView(NoDrawingsRegistrationListModel model);
}
