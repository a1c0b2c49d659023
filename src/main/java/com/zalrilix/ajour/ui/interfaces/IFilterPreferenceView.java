/*
 * Filter preference contract that does not extend IAjourActivity, so it only takes
 * FilterPreferenceModel updates for the view and project selector.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceModel;

public interface IFilterPreferenceView {
    void updateView(FilterPreferenceModel viewModel);

    void updateProjectSelecter(FilterPreferenceModel viewModel);
}
