/*
 * Plugs registration coordinates into the generic SyncEntity flow with UUID keys: the constructor
 * passes the entity class, getEditableRepository hands the base class the coordinate repository,
 * and getDescriptionResourceId names the string resource shown while this step runs.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationCoordinate;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationCoordinateRepository;
import com.zalrilix.ajour.repositories.RegistrationCoordinateRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrationCoordinates extends SyncEntity<RegistrationCoordinate, UUID> {

    private IRegistrationCoordinateRepository _registrationCoordinateRepository = new RegistrationCoordinateRepository();

    public SyncRegistrationCoordinates() {
        super(RegistrationCoordinate.class);
    }

    @Override
    protected IEditableRepository<RegistrationCoordinate, UUID> getEditableRepository() {
        return _registrationCoordinateRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_coordinates;
    }
}
