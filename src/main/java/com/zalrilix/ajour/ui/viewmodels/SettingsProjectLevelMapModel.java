/*
 * Pairs one SettingsProjectLevelModel with a list of children of that same type; since the
 * children are not map models, this type by itself nests only one level deep.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

public class SettingsProjectLevelMapModel {
    private SettingsProjectLevelModel _projectLevelModel;
    private List<SettingsProjectLevelModel> _children;

    public SettingsProjectLevelModel getProjectLevelModel() {
        return _projectLevelModel;
    }

    public void setProjectLevelModel(SettingsProjectLevelModel projectLevelModel) {
        _projectLevelModel = projectLevelModel;
    }

    public List<SettingsProjectLevelModel> getChildren() {
        return _children;
    }

    public void setChildren(List<SettingsProjectLevelModel> children) {
        _children = children;
    }
}
