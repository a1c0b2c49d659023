/*
 * Holds the settings screen's values as plain fields: property name text, a
 * SettingsPresenter.SettingState, a photo scaling flag, language names with a selected index, and
 * a list of project level map models. Every accessor stores or returns the value as given, with no
 * copying or validation.
 */
package com.zalrilix.ajour.ui.viewmodels;

import com.zalrilix.ajour.presenter.SettingsPresenter;

import java.util.List;

public class SettingsModel {
    private CharSequence _propertyName;
    /**
     * Null until setState runs, a case readers must handle besides the SettingState values.
     */
    private SettingsPresenter.SettingState _state;
    private boolean _scalePhoto;
    private List<String> languageNames;
    /**
     * Primitive int, so it reads 0 before it is set; nothing here checks it against the size of
     * languageNames.
     */
    private int languageIndex;

    public List<SettingsProjectLevelMapModel> getProjectLevels() {
        return projectLevels;
    }

    public void setProjectLevels(List<SettingsProjectLevelMapModel> projectLevels) {
        this.projectLevels = projectLevels;
    }

    private List<SettingsProjectLevelMapModel> projectLevels;

    public CharSequence getPropertyName() {
        return _propertyName;
    }

    public void setPropertyName(CharSequence propertyName) {
        _propertyName = propertyName;
    }

    public SettingsPresenter.SettingState getState() {
        return _state;
    }

    public void setState(SettingsPresenter.SettingState state) {
        _state = state;
    }

    public boolean getScalePhoto() {
        return _scalePhoto;
    }

    public void setScalePhoto(boolean scalePhoto) {
        _scalePhoto = scalePhoto;
    }

    public void setLanguageNames(List<String> languageNames) {
        this.languageNames = languageNames;
    }

    public List<String> getLanguageNames() {
        return languageNames;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }
}
