/*
 * Presents a placeholder User whose fields start with fixed values: localized first and last
 * names, an empty job title, -1 ids, Active and Deleted both true, and SyncState.Synced. It
 * declares its own private fields and overrides the accessors shown, so reads and writes on a
 * DummyUser go to these fields rather than to any state kept by User.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.sync.SyncState;

import java.util.UUID;

public class DummyUser extends User {

    private SyncState _syncState;
    private UUID Id = UUID.fromString("00000000-0000-0000-0000-000000000000");
    /**
     * Both names are read from the app's string resources each time a DummyUser is built, so they
     * follow the locale active at construction, and AjourApplication's context must be available
     * at that point.
     */
    private String FirstName = AjourApplication.getContext().getString(R.string.unknown_user_firstname);
    private String LastName = AjourApplication.getContext().getString(R.string.unknown_user_lastname);
    private String JobTitle = "";
    private String PhoneNumber = "00000000";
    /**
     * CompanyId and CustomerPropertyId below start at -1 rather than null.
     */
    private Integer CompanyId = -1;
    private Boolean Active = true;
    private Integer CustomerPropertyId = -1;
    private Boolean Deleted = true;

    /**
     * Java runs the superclass constructor first, then the field initializers above, then this
     * body, so Synced is the state left in _syncState once construction ends.
     */
    public DummyUser() {
        // Sets this class's own _syncState, which getSyncState returns.
        _syncState = SyncState.Synced;
    }

    @Override
    public UUID getId() {
        return Id;
    }

    @Override
    public void setId(UUID id) {
        Id = id;
    }

    @Override
    public String getFirstName() {
        return FirstName;
    }

    @Override
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    @Override
    public String getLastName() {
        return LastName;
    }

    @Override
    public void setLastName(String lastName) {
        LastName = lastName;
    }

    @Override
    public String getJobTitle() {
        return JobTitle;
    }

    @Override
    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    @Override
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    @Override
    public Integer getCompanyId() {
        return CompanyId;
    }

    @Override
    public void setCompanyId(Integer companyId) {
        CompanyId = companyId;
    }

    @Override
    public Boolean getActive() {
        return Active;
    }

    @Override
    public void setActive(Boolean active) {
        Active = active;
    }

    @Override
    public Integer getCustomerPropertyId() {
        return CustomerPropertyId;
    }

    @Override
    public void setCustomerPropertyId(Integer customerPropertyId) {
        CustomerPropertyId = customerPropertyId;
    }

    @Override
    public Boolean getDeleted() {
        return Deleted;
    }

    @Override
    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    @Override
    public SyncState getSyncState() {
        return _syncState;
    }

    @Override
    public void setSyncState(SyncState state) {
        _syncState = state;
    }
}
