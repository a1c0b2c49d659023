/*
 * Carries the state of an archive screen as independent mutable fields: a list of ArchiveNode
 * entries, search text, ordering options with the chosen order index, a mode, save and navigate-up
 * flags, a property-name list with a selected index, and a property name and full path. Every
 * accessor reads or writes one field only, so nothing keeps either index within its list.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.List;

public class FileArchiveModel {
    private List<ArchiveNode> nodes;
    private String SearchValue;
    private List<String> OrderOptions;
    /**
     * Starts at 0 and is never compared to getOrderOptions().size() here, so an out-of-range value
     * is stored as given.
     */
    private int OrderIndex;
    /**
     * Null until setArchiveMode is called, so a switch on getArchiveMode() before that throws
     * NullPointerException.
     */
    private ArchiveMode archiveMode;
    /**
     * Both booleans read false until their setters are called.
     */
    private boolean CanSave;
    private List<String> _propertyNames;
    private int _selectedPropertyIndex;
    private boolean navigateUpAllowed;
    private String propertyName;
    private String fullPath;


    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setNodes(List<ArchiveNode> nodes) {
        this.nodes = nodes;
    }

    public List<ArchiveNode> getNodes() {
        return nodes;
    }

    public void setSearchValue(String searchValue) {
        this.SearchValue = searchValue;
    }

    public String getSearchValue() {
        return this.SearchValue;
    }

    public void setOrderOptions(List<String> orderOptions) {
        OrderOptions = orderOptions;
    }

    public List<String> getOrderOptions() {
        return OrderOptions;
    }

    public void setOrderIndex(int index) {
        this.OrderIndex = index;
    }

    public int getOrderIndex() {
        return this.OrderIndex;
    }

    public void setArchiveMode(ArchiveMode archiveMode) {
        this.archiveMode = archiveMode;
    }

    public ArchiveMode getArchiveMode() {
        return this.archiveMode;
    }

    public boolean getCanSave() {
        return this.CanSave;
    }

    public void setCanSave(boolean canSave) {
        this.CanSave = canSave;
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

    public void setNavigateUpAllowed(boolean navigateUpAllowed) {
        this.navigateUpAllowed = navigateUpAllowed;
    }

    public boolean getNavigateUpAllowed() {
        return this.navigateUpAllowed;
    }

    public enum ArchiveMode {
        SaveFile, Browse
    }
}
