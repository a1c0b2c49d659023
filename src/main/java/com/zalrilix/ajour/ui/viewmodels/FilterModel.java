/*
 * Holds the full state of a registration filter as mutable fields read and written one at a time:
 * status names with on/off flags, category groups with per-group name lists and selections,
 * companies and users with separate receiver and sender flags, receiver, sender and deadline dates
 * with interval switches, a forwards-only flag, a registration type, and a property-name list with
 * a selected index and name. No accessor touches more than one field, and nothing checks that
 * related lists have matching sizes.
 */
package com.zalrilix.ajour.ui.viewmodels;

import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;

import java.util.List;

import org.joda.time.LocalDate;

public class FilterModel {
    /**
     * Names and on/off states are held in two separate lists; reading both with one index i throws
     * IndexOutOfBoundsException if the states list is shorter than the names list.
     */
    private List<String> statusNames;
    private List<Boolean> statusStates;

    /**
     * Boxed Integer, so unlike the int index fields it is null until set; unboxing it into an int
     * while null throws NullPointerException.
     */
    private Integer categoryGroupSelection;
    private List<String> categoryGroupNames;
    /**
     * A list of selection indices sits beside a list of name lists, one level deeper than
     * categoryGroupNames; both references are stored as given and their shapes are not checked
     * against each other.
     */
    private List<Integer> categorySelectionIndices;
    private List<List<String>> categoryNameLists;

    /**
     * One list of company names is shared by two flag lists, so receiver and sender flags can hold
     * different values for the same company; each flag list is stored and read on its own.
     */
    private List<String> companyNames;
    private List<Boolean> receiverCompanyStates;
    private List<Boolean> senderCompanyStates;

    /**
     * Unlike companies, receivers and senders each get their own name list as well as their own
     * flag list.
     */
    private List<String> receiverUserNames;
    private List<String> senderUserNames;
    private List<Boolean> receiverUserStates;
    private List<Boolean> senderUserStates;

    /**
     * Joda LocalDate values that stay null until set; no start date is compared with its end date,
     * so an end before the start is stored as given.
     */
    private LocalDate receiverStartDate;
    private LocalDate receiverEndDate;
    private LocalDate senderStartDate;
    private LocalDate senderEndDate;
    private LocalDate deadlineEndDate;
    /**
     * Read through onlyForwards() rather than an is- or get- prefix; defaults to false.
     */
    private boolean onlyForwards;

    /**
     * The three interval switches default to false and are independent of the dates above: turning
     * one off does not clear the matching date fields.
     */
    private boolean intervalEnabledForReceiver;
    private boolean intervalEnabledForSender;
    private boolean intervalEnabledForDeadline;

    /**
     * Null until setRegistrationType is called; its enum type comes from the dto package.
     */
    private RegistrationTypeEnum registrationType;

    private List<String> _propertyNames;
    /**
     * Plain int, so getSelectedPropertyIndex returns 0 until set, even when getPropertyNames is
     * null or empty.
     */
    private int _selectedPropertyIndex;
    private String propertyName;


    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public void setStatusNames(List<String> statusNames) {
        this.statusNames = statusNames;
    }

    public List<Boolean> getStatusStates() {
        return statusStates;
    }

    public void setStatusStates(List<Boolean> statusStates) {
        this.statusStates = statusStates;
    }

    public List<String> getCategoryGroupNames() {
        return categoryGroupNames;
    }

    public void setCategoryGroupNames(List<String> categoryGroupNames) {
        this.categoryGroupNames = categoryGroupNames;
    }

    public Integer getCategoryGroupSelection() {
        return categoryGroupSelection;
    }

    public void setCategoryGroupSelection(Integer categoryGroupSelection) {
        this.categoryGroupSelection = categoryGroupSelection;
    }

    public List<List<String>> getCategoryNameLists() {
        return categoryNameLists;
    }

    public void setCategoryNameLists(List<List<String>> categoryNameLists) {
        this.categoryNameLists = categoryNameLists;
    }

    public List<Integer> getCategorySelectionIndices() {
        return categorySelectionIndices;
    }

    public void setCategorySelectionIndices(List<Integer> categorySelectionIndices) {
        this.categorySelectionIndices = categorySelectionIndices;
    }

    public List<String> getCompanyNames() {
        return companyNames;
    }

    public void setCompanyNames(List<String> companyNames) {
        this.companyNames = companyNames;
    }

    public List<Boolean> getReceiverCompanyStates() {
        return receiverCompanyStates;
    }

    public void setReceiverCompanyStates(List<Boolean> receiverCompanyStates) {
        this.receiverCompanyStates = receiverCompanyStates;
    }

    public List<Boolean> getSenderCompanyStates() {
        return senderCompanyStates;
    }

    public void setSenderCompanyStates(List<Boolean> senderCompanyStates) {
        this.senderCompanyStates = senderCompanyStates;
    }

    public List<String> getReceiverUserNames() {
        return receiverUserNames;
    }

    public void setReceiverUserNames(List<String> receiverUserNames) {
        this.receiverUserNames = receiverUserNames;
    }

    public List<String> getSenderUserNames() {
        return senderUserNames;
    }

    public void setSenderUserNames(List<String> senderUserNames) {
        this.senderUserNames = senderUserNames;
    }

    public List<Boolean> getReceiverUserStates() {
        return receiverUserStates;
    }

    public void setReceiverUserStates(List<Boolean> receiverUserStates) {
        this.receiverUserStates = receiverUserStates;
    }

    public List<Boolean> getSenderUserStates() {
        return senderUserStates;
    }

    public void setSenderUserStates(List<Boolean> senderUserStates) {
        this.senderUserStates = senderUserStates;
    }

    public LocalDate getReceiverStartDate() {
        return receiverStartDate;
    }

    public void setReceiverStartDate(LocalDate receiverStartDate) {
        this.receiverStartDate = receiverStartDate;
    }

    public LocalDate getReceiverEndDate() {
        return receiverEndDate;
    }

    public void setReceiverEndDate(LocalDate receiverEndDate) {
        this.receiverEndDate = receiverEndDate;
    }

    public LocalDate getSenderStartDate() {
        return senderStartDate;
    }

    public void setSenderStartDate(LocalDate senderStartDate) {
        this.senderStartDate = senderStartDate;
    }

    public LocalDate getSenderEndDate() {
        return senderEndDate;
    }

    public void setSenderEndDate(LocalDate senderEndDate) {
        this.senderEndDate = senderEndDate;
    }

    public boolean onlyForwards() {
        return onlyForwards;
    }

    public void setOnlyForwards(boolean onlyForwards) {
        this.onlyForwards = onlyForwards;
    }

    public LocalDate getDeadlineEndDate() {
        return deadlineEndDate;
    }

    public void setDeadlineEndDate(LocalDate deadlineEndDate) {
        this.deadlineEndDate = deadlineEndDate;
    }

    public boolean isIntervalEnabledForReceiver() {
        return intervalEnabledForReceiver;
    }

    public void setIntervalEnabledForReceiver(boolean intervalEnabledForReceiver) {
        this.intervalEnabledForReceiver = intervalEnabledForReceiver;
    }

    public boolean isIntervalEnabledForSender() {
        return intervalEnabledForSender;
    }

    public void setIntervalEnabledForSender(boolean intervalEnabledForSender) {
        this.intervalEnabledForSender = intervalEnabledForSender;
    }

    public boolean isIntervalEnabledForDeadline() {
        return intervalEnabledForDeadline;
    }

    public void setIntervalEnabledForDeadline(boolean intervalEnabledForDeadline) {
        this.intervalEnabledForDeadline = intervalEnabledForDeadline;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(RegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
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


}
