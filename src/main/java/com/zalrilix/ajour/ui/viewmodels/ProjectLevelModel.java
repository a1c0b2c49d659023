package com.zalrilix.ajour.ui.viewmodels;

/**
 * One row of the project level list: the level's name and its registration count text.
 */
public class ProjectLevelModel {
    private String _name;
    private String _infoMessage;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getInfoMessage() {
        return _infoMessage;
    }

    public void setInfoMessage(String infoMessage) {
        _infoMessage = infoMessage;
    }
}
