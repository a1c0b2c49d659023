/*
 * Sync screen contract: callers push a SyncModel and are told when an animation finishes. They can
 * also hide elements, show the cancel button, or hide it while disabling back navigation.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.SyncModel;

public interface ISyncActivity extends IAjourActivity {
    void onAnimationFinished();

    void updateView(SyncModel viewModel);

    void hideElements();

    void showCancelButton();

    void hideCancelAndDisableBackButton();
}
