/*
 * Carries everything the drawing screen shows in one object. It holds blueprint marks split into
 * lists by state (approved, completed, published, neutral, rejected by the recipient, rejected by
 * the sender) plus a myPoints list. It also holds the DrawingPresenter presentation mode, the
 * sender and recipient company names, the registration type selection and names, the project level
 * path, property names with a selected index, a registration id and several flags. Lists are
 * stored by reference and none is created here, so every list getter returns null until its setter
 * runs.
 */
package com.zalrilix.ajour.ui.viewmodels;

import com.zalrilix.ajour.presenter.DrawingPresenter;

import java.util.List;
import java.util.UUID;

public class DrawingModel {
    /**
     * Each state has its own BlueprintMark list; nothing here stops one mark from appearing in
     * more than one list.
     */
    private List<BlueprintMark> approvedCoordinates;
    private List<BlueprintMark> completedCoordinates;
    private List<BlueprintMark> publishedCoordinates;
    private List<BlueprintMark> neutralCoordinates;
    private List<BlueprintMark> recipientRejectedCoordinates;
    private List<BlueprintMark> senderRejectedCoordinates;
    private List<BlueprintMark> myPoints;
    /**
     * The mode's type is nested in DrawingPresenter, so this model depends on the presenter class
     * for it.
     */
    private DrawingPresenter.PresentationMode presentationMode;

    private String recipientCompanyName;
    private String senderCompanyName;
    /**
     * A nullable Integer, so an unset selection stays distinct from 0, unlike the int property
     * index below.
     */
    private Integer registrationTypeSelection;

    private String projectLevelPath;
    private List<String> _propertyNames;
    /**
     * A plain int that defaults to 0, so a new model reports index 0 as selected even while
     * _propertyNames is still null.
     */
    private int _selectedPropertyIndex;
    private UUID _registrationId;

    private boolean _multipleMarks;

    /**
     * Read and written through isDisabledView and setDisabledView, whose names differ from the
     * field's name.
     */
    private boolean disableView;
    /**
     * A boxed Boolean that starts null, and hasActiveFilter returns it unchanged, so using it
     * directly in a condition throws a NullPointerException until setActiveFilter has run.
     */
    private Boolean activeFilter;
    private List<String> registrationTypeNames;


    public void setMultipleMarks(boolean multipleMarks) {
        this._multipleMarks = multipleMarks;
    }

    public boolean getMultipleMarks() {
        return this._multipleMarks;
    }

    public UUID getRegistrationId() {
        return _registrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        this._registrationId = registrationId;
    }

    public Integer getRegistrationTypeSelection() {
        return registrationTypeSelection;
    }

    public void setRegistrationTypeSelection(Integer registrationTypeSelection) {
        this.registrationTypeSelection = registrationTypeSelection;
    }

    public DrawingPresenter.PresentationMode getPresentationMode() {
        return presentationMode;
    }

    public void setPresentationMode(DrawingPresenter.PresentationMode presentationMode) {
        this.presentationMode = presentationMode;
    }

    public List<String> getRegistrationTypeNames() {
        return registrationTypeNames;
    }

    public void setRegistrationTypeNames(List<String> registrationTypeNames) {
        this.registrationTypeNames = registrationTypeNames;
    }

    public List<BlueprintMark> getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(List<BlueprintMark> myPoints) {
        this.myPoints = myPoints;
    }

    public List<BlueprintMark> getApprovedCoordinates() {
        return approvedCoordinates;
    }

    public void setApprovedCoordinates(List<BlueprintMark> approvedCoordinates) {
        this.approvedCoordinates = approvedCoordinates;
    }

    public List<BlueprintMark> getCompletedCoordinates() {
        return completedCoordinates;
    }

    public void setCompletedCoordinates(List<BlueprintMark> completedCoordinates) {
        this.completedCoordinates = completedCoordinates;
    }

    public List<BlueprintMark> getPublishedCoordinates() {
        return publishedCoordinates;
    }

    public void setPublishedCoordinates(List<BlueprintMark> publishedCoordinates) {
        this.publishedCoordinates = publishedCoordinates;
    }

    public List<BlueprintMark> getNeutralCoordinates() {
        return neutralCoordinates;
    }

    public void setNeutralCoordinates(List<BlueprintMark> neutralCoordinates) {
        this.neutralCoordinates = neutralCoordinates;
    }

    public List<BlueprintMark> getRecipientRejectedCoordinates() {
        return recipientRejectedCoordinates;
    }

    public void setRecipientRejectedCoordinates(List<BlueprintMark> recipientRejectedCoordinates) {
        this.recipientRejectedCoordinates = recipientRejectedCoordinates;
    }

    public List<BlueprintMark> getSenderRejectedCoordinates() {
        return senderRejectedCoordinates;
    }

    public void setSenderRejectedCoordinates(List<BlueprintMark> senderRejectedCoordinates) {
        this.senderRejectedCoordinates = senderRejectedCoordinates;
    }

    public Boolean hasActiveFilter() {
        return activeFilter;
    }
    public void setActiveFilter(Boolean activeFilter) {
        this.activeFilter = activeFilter;
    }

    public List<String> getPropertyNames() {
        return _propertyNames;
    }
    public void setPropertyNames(List<String> propertyNames) { _propertyNames = propertyNames; }

    public int getSelectedPropertyIndex() {
        return _selectedPropertyIndex;
    }
    public void setSelectedPropertyIndex(int selectedPropertyIndex) {
        this._selectedPropertyIndex = selectedPropertyIndex;
    }

    public String getProjectLevelPath() {
        return projectLevelPath;
    }

    public void setProjectLevelPath(String projectLevelPath) {
        this.projectLevelPath = projectLevelPath;
    }

    public boolean isDisabledView() {
        return disableView;
    }

    public void setDisabledView(boolean disableView) {
        this.disableView = disableView;
    }

    public String getRecipientCompanyName() {
        return recipientCompanyName;
    }

    public void setRecipientCompanyName(String recipientCompanyName) {
        this.recipientCompanyName = recipientCompanyName;
    }

    public String getSenderCompanyName() {
        return senderCompanyName;
    }

    public void setSenderCompanyName(String senderCompanyName) {
        this.senderCompanyName = senderCompanyName;
    }
}
