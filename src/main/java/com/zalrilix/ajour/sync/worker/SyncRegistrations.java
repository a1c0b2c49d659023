/*
 * Plugs registrations into the generic SyncEntity flow with UUID keys: the constructor passes the
 * entity class, getEditableRepository supplies the registration repository, and
 * getDescriptionResourceId names the string shown for this step.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrations extends SyncEntity<Registration, UUID> {

    private IRegistrationRepository _registrationRepository = new RegistrationRepository();

    public SyncRegistrations() {
        super(Registration.class);
    }

    @Override
    protected IEditableRepository<Registration, UUID> getEditableRepository() {
        return _registrationRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registrations;
    }
}
