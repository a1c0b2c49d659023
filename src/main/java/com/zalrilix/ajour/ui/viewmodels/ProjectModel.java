/*
 * Holds the state of a project view as independent mutable fields: the current property's name and
 * id, the property-name list with a selected index, drawings and project levels at one level path,
 * a nested RegistrationListModel, and flags for navigating up, photo drawing, creating
 * registrations and an active filter. Each accessor touches one field, so changing the selected
 * index does not update propertyId or propertyName, and the level path is not derived from the
 * level list.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

public class ProjectModel {

    private String propertyName;
    private int propertyId;
    /**
     * Both lists are null until their setters run and are stored by reference, so a caller that
     * later edits the list it passed also changes what the getters return.
     */
    private List<ProjectDrawingModel> drawings;
    private List<ProjectLevelModel> projectLevels;
    private String projectLevelPath;
    /**
     * The four flags default to false, so navigation up, photo drawing, registration creation and
     * the active filter all read false until set.
     */
    private boolean navigateUpAllowed;
    private boolean photoDrawingEnabled;
    /**
     * Held by reference; edits to the returned object change this model's state.
     */
    private RegistrationListModel registrationListModel;
    private boolean createRegistrationEnabled;

    private List<String> _propertyNames;
    private int _selectedPropertyIndex;
    private boolean activeFilter;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setDrawings(List<ProjectDrawingModel> drawings) {
        this.drawings = drawings;
    }

    public List<ProjectDrawingModel> getDrawings() {
        return drawings;
    }

    public boolean getPhotoDrawingEnabled() {
        return photoDrawingEnabled;
    }

    public void setPhotoDrawingEnabled(boolean photoDrawingEnabled) {
        this.photoDrawingEnabled = photoDrawingEnabled;
    }

    public RegistrationListModel getRegistrationListModel() {
        return registrationListModel;
    }

    public void setRegistrationListModel(RegistrationListModel registrationListModel) {
        this.registrationListModel = registrationListModel;
    }

    public void setNavigateUpAllowed(boolean navigateUpAllowed) {
        this.navigateUpAllowed = navigateUpAllowed;
    }

    public boolean getNavigateUpAllowed() {
        return this.navigateUpAllowed;
    }

    public String getProjectLevelPath() {
        return projectLevelPath;
    }

    public void setProjectLevelPath(String projectPath) {
        this.projectLevelPath = projectPath;
    }

    public void setProjectLevels(List<ProjectLevelModel> projectLevels) {
        this.projectLevels = projectLevels;
    }

    public List<ProjectLevelModel> getProjectLevels() {
        return this.projectLevels;
    }

    public boolean hasActiveFilter() {
        return activeFilter;
    }

    public void setActiveFilter(boolean activeFilter) {
        this.activeFilter = activeFilter;
    }

    public List<String> getPropertyNames() {
        return _propertyNames;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this._propertyNames = propertyNames;
    }

    public int getSelectedPropertyIndex() {
        return _selectedPropertyIndex;
    }

    public void setSelectedPropertyIndex(int selectedPropertyIndex) {
        this._selectedPropertyIndex = selectedPropertyIndex;
    }

    public boolean isCreateRegistrationEnabled() {
        return createRegistrationEnabled;
    }

    public void setCreateRegistrationEnabled(boolean createRegistrationEnabled) {
        this.createRegistrationEnabled = createRegistrationEnabled;
    }
}
