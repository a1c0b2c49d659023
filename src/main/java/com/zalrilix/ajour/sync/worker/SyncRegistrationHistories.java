/*
 * Plugs registration histories into the generic SyncEntity flow with UUID keys: the constructor
 * passes the entity class, getEditableRepository hands the base class the history repository, and
 * getDescriptionResourceId names the string shown for this step.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationHistory;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationHistoryRepository;
import com.zalrilix.ajour.repositories.RegistrationHistoryRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrationHistories extends SyncEntity<RegistrationHistory, UUID> {

    private IRegistrationHistoryRepository _registrationHistoryRepository = new RegistrationHistoryRepository();

    public SyncRegistrationHistories() {
        super(RegistrationHistory.class);
    }

    @Override
    protected IEditableRepository<RegistrationHistory, UUID> getEditableRepository() {
        return _registrationHistoryRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_histories;
    }
}
