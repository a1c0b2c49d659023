/*
 * Syncs the users assigned to registrations, keyed by UUID, through the generic SyncEntity flow;
 * this class supplies only the RegistrationAssignedUser type, a RegistrationAssignedUserRepository
 * as the editable store, and the description string for the work.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationAssignedUser;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationAssignedUserRepository;
import com.zalrilix.ajour.repositories.RegistrationAssignedUserRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrationAssignedUsers extends SyncEntity<RegistrationAssignedUser, UUID> {

    private IRegistrationAssignedUserRepository _registrationAssignedUserRepository;

    /**
     * Default Ctor
     */
    public SyncRegistrationAssignedUsers() {
        super(RegistrationAssignedUser.class);

        // Created once per worker; getEditableRepository hands the base class this same instance
        // on every call.
        _registrationAssignedUserRepository = new RegistrationAssignedUserRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<RegistrationAssignedUser, UUID> getEditableRepository() {
        return _registrationAssignedUserRepository;
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_assigned_users;
    }
}
