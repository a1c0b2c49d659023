package com.zalrilix.ajour.ui.viewmodels;

/**
 * One project level in the settings list and whether it is chosen for sync.
 */
public class SettingsProjectLevelModel {
    private String _name;
    private boolean _selected;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public boolean getSelected() {
        return _selected;
    }

    public void setSelected(boolean selected) {
        _selected = selected;
    }
}
