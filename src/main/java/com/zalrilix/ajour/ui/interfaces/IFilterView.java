/*
 * Filter screen contract refreshed from a FilterModel, plus the shared activity operations.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.FilterModel;

public interface IFilterView extends IAjourActivity {
    void updateView(FilterModel filterModel);
}
