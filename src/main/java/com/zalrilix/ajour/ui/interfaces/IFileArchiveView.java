/*
 * File archive contract: callers push a FileArchiveModel, ask the view to offer a choice among
 * property names, and show a context menu built from ArchiveContextMenuItem entries.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.presenter.ArchiveContextMenuItem;
import com.zalrilix.ajour.ui.viewmodels.FileArchiveModel;

import java.util.List;

public interface IFileArchiveView extends IAjourActivity {
    void updateView(FileArchiveModel viewModel);

    void selectProperty(List<String> propertyNames);

    void showContextMenu(List<ArchiveContextMenuItem> contextMenuItems);
}
