/*
 * Holds the state of a single registration screen as plain mutable fields read and written through
 * getters and setters, with no logic beyond removing one comment photo from two index-aligned
 * lists. Option lists such as templates, category levels, project levels and registration type
 * names sit beside Integer or int selection fields that a caller sets separately, so nothing here
 * ties a selection to its list or checks its range. Permission flags, status button states,
 * forward and assignment details, dates and coordinate state are stored as given. Reference fields
 * stay null and booleans false until set, except the two comment photo lists, which start empty.
 */
package com.zalrilix.ajour.ui.viewmodels;

import android.util.SparseArray;

import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * No field is volatile and no method locks, so one instance shared across threads needs outside
 * synchronization.
 */
public class RegistrationModel {
    /**
     * Description, serial number, property name and project level name start null, and the getters
     * return them without any default text.
     */
    private String Description;
    private String SerialNumber;
    private String PropertyName;
    private String ProjectLevelName;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model; every list getter in this class behaves the same way.
     */
    public List<String> getProjectLevel1Names() {
        return projectLevel1Names;
    }

    public RegistrationStatus getStatus() {
        return Status;
    }

    public void setStatus(RegistrationStatus status) {
        Status = status;
    }

    public RegistrationStatus getForwardStatus() {
        return ForwardStatus;
    }

    public void setForwardStatus(RegistrationStatus forwardStatus) {
        ForwardStatus = forwardStatus;
    }

    /**
     * Status and ForwardStatus are two independent RegistrationStatus values; setting one leaves
     * the other untouched.
     */
    private RegistrationStatus Status;
    private RegistrationStatus ForwardStatus;
    private boolean areStatusLoadedProperly;

    private ForwardInformation forwardInformation;

    /**
     * The four forward button states run parallel to the sender and receiver states declared
     * further down but live in separate fields, so updating one group does not touch the other.
     */
    public RegistrationStatusButtonStates getForwardSenderApprovedStatus() {
        return forwardSenderApprovedStatus;
    }

    public void setForwardSenderApprovedStatus(RegistrationStatusButtonStates forwardSenderApprovedStatus) {
        this.forwardSenderApprovedStatus = forwardSenderApprovedStatus;
    }

    public RegistrationStatusButtonStates getForwardSenderRejectedStatus() {
        return forwardSenderRejectedStatus;
    }

    public void setForwardSenderRejectedStatus(RegistrationStatusButtonStates forwardSenderRejectedStatus) {
        this.forwardSenderRejectedStatus = forwardSenderRejectedStatus;
    }

    public RegistrationStatusButtonStates getForwardRecipientCompleteStatus() {
        return forwardRecipientCompleteStatus;
    }

    public void setForwardRecipientCompleteStatus(RegistrationStatusButtonStates forwardRecipientCompleteStatus) {
        this.forwardRecipientCompleteStatus = forwardRecipientCompleteStatus;
    }

    public RegistrationStatusButtonStates getForwardRecipientRejectedStatus() {
        return forwardRecipientRejectedStatus;
    }

    public void setForwardRecipientRejectedStatus(RegistrationStatusButtonStates forwardRecipientRejectedStatus) {
        this.forwardRecipientRejectedStatus = forwardRecipientRejectedStatus;
    }

    private AssignmentInformation assignmentInformation;

    /**
     * Three levels of project names, each with its own Integer selection field; the lists are set
     * one by one and nothing here keeps a selection inside its level's list.
     */
    private List<String> projectLevel1Names, projectLevel2Names, projectLevel3Names;

    public void setProjectLevel1Names(List<String> projectLevel1Names) {
        this.projectLevel1Names = projectLevel1Names;
    }

    public List<String> getProjectLevel2Names() {
        return projectLevel2Names;
    }

    public void setProjectLevel2Names(List<String> projectLevel2Names) {
        this.projectLevel2Names = projectLevel2Names;
    }

    public List<String> getProjectLevel3Names() {
        return projectLevel3Names;
    }

    public void setProjectLevel3Names(List<String> projectLevel3Names) {
        this.projectLevel3Names = projectLevel3Names;
    }

    /**
     * Returns null until a selection is set; assigning the result straight to an int unboxes it
     * and throws NullPointerException in that case.
     */
    public Integer getProjectLevel1Selection() {
        return projectLevel1Selection;
    }

    public void setProjectLevel1Selection(Integer projectLevel1Selection) {
        this.projectLevel1Selection = projectLevel1Selection;
    }

    public Integer getProjectLevel2Selection() {
        return projectLevel2Selection;
    }

    public void setProjectLevel2Selection(Integer projectLevel2Selection) {
        this.projectLevel2Selection = projectLevel2Selection;
    }

    public Integer getProjectLevel3Selection() {
        return projectLevel3Selection;
    }

    public void setProjectLevel3Selection(Integer projectLevel3Selection) {
        this.projectLevel3Selection = projectLevel3Selection;
    }

    /**
     * Being boxed, these read null before any selection is made, which stays distinct from a
     * selection of 0.
     */
    private Integer projectLevel1Selection, projectLevel2Selection, projectLevel3Selection;

    public boolean isShouldRememberRecipient() {
        return shouldRememberRecipient;
    }

    public void setShouldRememberRecipient(boolean shouldRememberRecipient) {
        this.shouldRememberRecipient = shouldRememberRecipient;
    }

    private boolean shouldRememberRecipient;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public List<String> getTemplates() {
        return templates;
    }

    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }

    public List<String> getCatLevel1() {
        return catLevel1;
    }

    public void setCatLevel1(List<String> catLevel1) {
        this.catLevel1 = catLevel1;
    }

    public List<String> getCatLevel2() {
        return catLevel2;
    }

    public void setCatLevel2(List<String> catLevel2) {
        this.catLevel2 = catLevel2;
    }

    public List<String> getCatLevel3() {
        return catLevel3;
    }

    public void setCatLevel3(List<String> catLevel3) {
        this.catLevel3 = catLevel3;
    }

    public List<String> getCategoryGroupNames() {
        return categoryGroupNames;
    }

    public void setCategoryGroupNames(List<String> categoryGroupNames) {
        this.categoryGroupNames = categoryGroupNames;
    }

    /**
     * Unlike the Integer selections, this is a primitive int, so it reads 0 before any call to the
     * setter and cannot hold a no-selection value.
     */
    public int getCategoryGroupSelection() {
        return categoryGroupSelection;
    }

    public void setCategoryGroupSelection(int categoryGroupSelection) {
        this.categoryGroupSelection = categoryGroupSelection;
    }

    public Integer getTemplateSelection() {
        return templateSelection;
    }

    public void setTemplateSelection(Integer templateSelection) {
        this.templateSelection = templateSelection;
    }

    public Integer getCategory1Selection() {
        return category1Selection;
    }

    public void setCategory1Selection(Integer category1Selection) {
        this.category1Selection = category1Selection;
    }

    public Integer getCategory2Selection() {
        return category2Selection;
    }

    public void setCategory2Selection(Integer category2Selection) {
        this.category2Selection = category2Selection;
    }

    public Integer getCategory3Selection() {
        return category3Selection;
    }

    public void setCategory3Selection(Integer category3Selection) {
        this.category3Selection = category3Selection;
    }

    /**
     * Nothing here keeps this list the same length as the category, note or extra-info lists;
     * callers that index them together must size them together.
     */
    public List<Boolean> getCheckedCategories() {
        return checkedCategories;
    }

    public void setCheckedCategories(List<Boolean> checkedCategories) {
        this.checkedCategories = checkedCategories;
    }

    public Integer getCheckListLevel() {
        return checkListLevel;
    }

    public void setCheckListLevel(Integer checkListLevel) {
        this.checkListLevel = checkListLevel;
    }

    public List<String> getCheckedCategoryNotes() {
        return checkedCategoryNotes;
    }

    public void setCheckedCategoryNotes(List<String> checkedCategoryNotes) {
        this.checkedCategoryNotes = checkedCategoryNotes;
    }

    /**
     * Each element is an Android SparseArray, which maps int keys to strings without boxing the
     * keys; the list itself is returned as stored.
     */
    public List<SparseArray<String>> getCheckedCategoryExtraInfo() {
        return checkedCategoryExtraInfo;
    }

    public void setCheckedCategoryExtraInfo(List<SparseArray<String>> checkedCategoryExtraInfo) {
        this.checkedCategoryExtraInfo = checkedCategoryExtraInfo;
    }

    public String getProjectLevelName() {
        return ProjectLevelName;
    }

    public void setProjectLevelName(String projectLevelName) {
        ProjectLevelName = projectLevelName;
    }

    public List<String> getImageFilenames() {
        return ImageFilenames;
    }

    public void setImageFilenames(List<String> imageFilenames) {
        ImageFilenames = imageFilenames;
    }

    /**
     * Drawing buttons and activeDrawing are separate fields, and nothing here links the
     * activeDrawing value to this list.
     */
    public List<DrawingButtonModel> getDrawingButtons() {
        return drawingButtons;
    }

    public void setDrawingButtons(List<DrawingButtonModel> drawingButtons) {
        this.drawingButtons = drawingButtons;
    }

    public Integer getLastCategoryIndexToShow() {
        return lastCategoryIndexToShow;
    }

    public void setLastCategoryIndexToShow(Integer lastCategoryIndexToShow) {
        this.lastCategoryIndexToShow = lastCategoryIndexToShow;
    }

    /**
     * Option lists for templates and three category levels; each is null until its setter runs.
     */
    private List<String> templates, catLevel1, catLevel2, catLevel3;
    private List<String> categoryGroupNames;
    private int categoryGroupSelection;
    private List<String> ImageFilenames;
    private List<DrawingButtonModel> drawingButtons;
    /**
     * Selections for the lists above; null until set and never checked against those lists' sizes.
     */
    private Integer templateSelection, category1Selection, category2Selection, category3Selection;
    private List<Boolean> checkedCategories;
    private Integer checkListLevel;
    private List<String> checkedCategoryNotes;
    private List<SparseArray<String>> checkedCategoryExtraInfo;
    private Integer lastCategoryIndexToShow;
    private Integer activeDrawing;

    /**
     * Primitive int, so it reads 0 before the setter is called even when registrationTypeNames is
     * still null or empty; check the list before using this as an index.
     */
    public int getSelectedRegistrationTypeIndex() {
        return selectedRegistrationTypeIndex;
    }

    public void setSelectedRegistrationTypeIndex(int selectedRegistrationTypeIndex) {
        this.selectedRegistrationTypeIndex = selectedRegistrationTypeIndex;
    }

    private int selectedRegistrationTypeIndex;
    private List<String> registrationTypeNames;

    public List<String> getRegistrationTypeNames() {
        return registrationTypeNames;
    }

    public void setRegistrationTypeNames(List<String> registrationTypeNames) {
        this.registrationTypeNames = registrationTypeNames;
    }

    /**
     * Inside this class the simple name Coordinate in an expression refers to the field, which
     * Java prefers over the type of the same name, so this line assigns the field.
     */
    public void setCoordinate(Coordinate coordinate) {
        Coordinate = coordinate;
    }

    /**
     * Lookup states kept apart from the Coordinate value itself, so a caller can record SEARCHING
     * before any coordinate exists.
     */
    public enum CoordinateState {
        SEARCHING,
        FIXED,
        NONE
    }

    private Coordinate Coordinate;
    /**
     * Null until setCoordinateState runs, a fourth case besides the three enum values that readers
     * must handle.
     */
    private CoordinateState coordinateState;

    public Coordinate getCoordinate() {
        return Coordinate;
    }

    public CoordinateState getCoordinateState() {
        return coordinateState;
    }

    public void setCoordinateState(CoordinateState coordinateState) {
        this.coordinateState = coordinateState;
    }

    public void setActiveDrawing(Integer activeDrawing) {
        this.activeDrawing = activeDrawing;
    }

    public Integer getActiveDrawing() {
        return activeDrawing;
    }

    /**
     * List of Comment objects stored and returned by reference; null until set.
     */
    public List<Comment> getLogs() {
        return logs;
    }

    public void setLogs(List<Comment> logs) {
        this.logs = logs;
    }

    private List<Comment> logs;

    /**
     * Sender and recipient status dates are kept as CharSequence text, stored as given with no
     * parsing or formatting here.
     */
    public CharSequence getSenderStatusDate() {
        return senderStatusDate;
    }

    public void setSenderStatusDate(CharSequence senderStatusDate) {
        this.senderStatusDate = senderStatusDate;
    }

    private CharSequence senderStatusDate;

    public CharSequence getRecipientStatusDate() {
        return recipientStatusDate;
    }

    public void setRecipientStatusDate(CharSequence recipientStatusDate) {
        this.recipientStatusDate = recipientStatusDate;
    }

    private CharSequence recipientStatusDate;

    public RegistrationStatusButtonStates getSenderApprovedStatus() {
        return senderApprovedStatus;
    }

    public void setSenderApprovedStatus(RegistrationStatusButtonStates senderApprovedStatus) {
        this.senderApprovedStatus = senderApprovedStatus;
    }

    public RegistrationStatusButtonStates getSenderRejectedStatus() {
        return senderRejectedStatus;
    }

    public void setSenderRejectedStatus(RegistrationStatusButtonStates senderRejectedStatus) {
        this.senderRejectedStatus = senderRejectedStatus;
    }

    public RegistrationStatusButtonStates getReceiverRejectedStatus() {
        return receiverRejectedStatus;
    }

    public void setReceiverRejectedStatus(RegistrationStatusButtonStates receiverRejectedStatus) {
        this.receiverRejectedStatus = receiverRejectedStatus;
    }

    public RegistrationStatusButtonStates getReceiverCompleteStatus() {
        return receiverCompleteStatus;
    }

    public void setReceiverCompleteStatus(RegistrationStatusButtonStates receiverCompleteStatus) {
        this.receiverCompleteStatus = receiverCompleteStatus;
    }

    /**
     * Eight button states, four for sender and receiver and four for forwards; each is null until
     * set, which is distinct from OFF.
     */
    private RegistrationStatusButtonStates senderApprovedStatus;
    private RegistrationStatusButtonStates senderRejectedStatus;
    private RegistrationStatusButtonStates receiverRejectedStatus;
    private RegistrationStatusButtonStates receiverCompleteStatus;
    private RegistrationStatusButtonStates forwardSenderApprovedStatus;
    private RegistrationStatusButtonStates forwardSenderRejectedStatus;
    private RegistrationStatusButtonStates forwardRecipientCompleteStatus;
    private RegistrationStatusButtonStates forwardRecipientRejectedStatus;

    public boolean getSenderStatusEnabled() {
        return senderStatusEnabled;
    }

    public void setSenderStatusEnabled(boolean senderStatusEnabled) {
        this.senderStatusEnabled = senderStatusEnabled;
    }

    public boolean getSenderStatusApproveOnly() {
        return senderStatusApproveOnly;
    }

    public void setSenderStatusApproveOnly(boolean senderStatusApproveOnly) {
        this.senderStatusApproveOnly = senderStatusApproveOnly;
    }

    public boolean getRecipientStatusEnabled() {
        return recipientStatusEnabled;
    }

    public void setRecipientStatusEnabled(boolean recipientStatusEnabled) {
        this.recipientStatusEnabled = recipientStatusEnabled;
    }

    public boolean getStatusEnabled() {
        return statusEnabled;
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    /**
     * These flags read false until their setters run, so a freshly built model reports every
     * permission and status toggle as off.
     */
    private boolean senderStatusEnabled;
    private boolean senderStatusApproveOnly;
    private boolean recipientStatusEnabled;
    private boolean statusEnabled;
    private boolean canEditRegistration;

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public boolean getCanEditRegistration() {
        return canEditRegistration;
    }

    public void setCanEditRegistration(boolean canEditRegistration) {
        this.canEditRegistration = canEditRegistration;
    }

    public boolean getCanDeleteRegistration() {
        return canDeleteRegistration;
    }

    public void setCanDeleteRegistration(boolean canDeleteRegistration) {
        this.canDeleteRegistration = canDeleteRegistration;
    }

    private boolean canDeleteRegistration;

    public void setCanCreateRegistration(boolean canCreateRegistration) {
        this.canCreateRegistration = canCreateRegistration;
    }

    public boolean getCanCreateRegistration() {
        return canCreateRegistration;
    }

    private boolean canCreateRegistration;

    /**
     * The parameter name differs from the field, but the value goes into canCreateComment, which
     * getCanCreateComment returns.
     */
    public void setCanCreateComment(boolean canCommentRegistration) {
        this.canCreateComment = canCommentRegistration;
    }

    public boolean getCanCreateComment() {
        return canCreateComment;
    }

    private boolean canCreateComment;

    public boolean getForwardSenderStatusEnabled() {
        return forwardSenderStatusEnabled;
    }

    public void setCanAssign(boolean canAssign) {
        this.canAssign = canAssign;
    }

    public void setForwardSenderStatusEnabled(boolean forwardSenderStatusEnabled) {
        this.forwardSenderStatusEnabled = forwardSenderStatusEnabled;
    }

    public boolean getCanAssign() {
        return canAssign;
    }

    public void setForwardSenderStatusApproveOnly(boolean forwardSenderStatusApproveOnly) {
        this.forwardSenderStatusApproveOnly = forwardSenderStatusApproveOnly;
    }

    public boolean getForwardRecipientStatusEnabled() {
        return forwardRecipientStatusEnabled;
    }

    public void setForwardRecipientStatusEnabled(boolean forwardRecipientStatusEnabled) {
        this.forwardRecipientStatusEnabled = forwardRecipientStatusEnabled;
    }

    private boolean forwardSenderStatusEnabled;
    private boolean forwardSenderStatusApproveOnly;
    private boolean forwardRecipientStatusEnabled;
    private boolean canAssign;

    /**
     * Registration type held as an enum value apart from selectedRegistrationTypeIndex; nothing
     * here keeps the two in agreement.
     */
    public RegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
    }

    private RegistrationTypeEnum registrationType;
    /**
     * Java keeps field and method names in separate namespaces, so this field and the method
     * mayForwardRegistration() can share one name.
     */
    private boolean mayForwardRegistration;

    public boolean mayForwardRegistration() {
        return mayForwardRegistration;
    }

    public void setMayForwardRegistration(boolean mayForwardRegistration) {
        this.mayForwardRegistration = mayForwardRegistration;
    }

    public boolean getCanCopyRegistration() {
        return canCopyRegistration;
    }

    public void setCanCopyRegistration(boolean canCopyRegistration) {
        this.canCopyRegistration = canCopyRegistration;
    }

    private boolean canCopyRegistration;

    /**
     * A single preview string kept apart from commentPhotoPreviewList; setting one does not change
     * the other.
     */
    public void setCommentPhotoPreview(String commentPhotoPreview) {
        this.commentPhotoPreview = commentPhotoPreview;
    }

    public String getCommentPhotoPreview() {
        return commentPhotoPreview;
    }

    private String commentPhotoPreview;

    /**
     * Forward delete and reassign permissions, each false until set.
     */
    public void setMayDeleteForward(boolean mayDeleteForward) { this.mayDeleteForward = mayDeleteForward; }

    public boolean mayDeleteForward() { return mayDeleteForward; }

    private boolean mayDeleteForward;

    public boolean mayReassignForward() { return mayReassignForward; }

    public void setMayReassignForward(boolean mayReassignForward) { this.mayReassignForward = mayReassignForward; }

    private boolean mayReassignForward;

    /**
     * Returns the live list; anything added through it needs a UUID added at the same index of
     * commentPhotoPreviewUUIDList, or later deletes by position will remove mismatched entries.
     */
    public ArrayList<String> getCommentPhotoPreviewList() {
        return commentPhotoPreviewList;
    }

    /**
     * Replaces only this list; replace commentPhotoPreviewUUIDList with one of the same length at
     * the same time to keep positions aligned.
     */
    public void setCommentPhotoPreviewList(ArrayList<String> commentPhotoPreviewList) {
        this.commentPhotoPreviewList = commentPhotoPreviewList;
    }

    /**
     * Starts as an empty list rather than null, so callers can add to it before any setter runs.
     */
    private ArrayList<String> commentPhotoPreviewList = new ArrayList<>();

    public ArrayList<UUID> getCommentPhotoPreviewUUIDList() {
        return commentPhotoPreviewUUIDList;
    }

    public void setCommentPhotoPreviewUUIDList(ArrayList<UUID> commentPhotoPreviewUUIDList) {
        this.commentPhotoPreviewUUIDList = commentPhotoPreviewUUIDList;
    }

    /**
     * This method is used to delete a photo from both the commentPhotoPreviewList and commentPhotoPreviewUUIDList.
     * @param position The position of the photo in the lists.
     */
    public void deleteCommentPhotoPreviewUUID(int position){
        // Removes by index, not by value, since position is an int; an index outside this list
        // throws IndexOutOfBoundsException before the second list is touched.
        commentPhotoPreviewUUIDList.remove(position);
        // Runs second, so if this list is shorter than the UUID list the UUID is already gone when
        // this call throws. Example: photos [a, b, c] and UUIDs [u1, u2, u3] with position 1 leave
        // [a, c] and [u1, u3].
        commentPhotoPreviewList.remove(position);
    }

    /**
     * Index-aligned with commentPhotoPreviewList and likewise starts empty, not null.
     */
    private ArrayList<UUID> commentPhotoPreviewUUIDList = new ArrayList<>();

    /**
     * Joda LocalDate values are immutable, so the stored date cannot change behind this model;
     * null until set.
     */
    public LocalDate getEndDate() {
        return _endDate;
    }

    public void setEndDate(LocalDate endDate) {
        _endDate = endDate;
    }

    private LocalDate _endDate;

    /**
     * Nothing here checks that the start date falls on or before the end date.
     */
    public LocalDate getStartDate() { return _startDate; }

    public void setStartDate(LocalDate startDate) { _startDate = startDate; }

    private LocalDate _startDate;

    /**
     * Assignment and forward details are stored as given, each null until its setter runs.
     */
    public AssignmentInformation getAssignmentInformation() {
        return assignmentInformation;
    }

    public void setAssignmentInformation(AssignmentInformation assignmentInformation) {
        this.assignmentInformation = assignmentInformation;
    }

    public ForwardInformation getForwardInformation() {
        return forwardInformation;
    }

    public void setForwardInformation(ForwardInformation forwardInformation) {
        this.forwardInformation = forwardInformation;
    }
}
