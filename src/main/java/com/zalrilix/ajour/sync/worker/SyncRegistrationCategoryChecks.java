package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationCategoryCheck;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationCategoryCheckRepository;
import com.zalrilix.ajour.repositories.RegistrationCategoryCheckRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

/**
 * Syncs RegistrationCategoryCheck records keyed by UUID.
 */
public class SyncRegistrationCategoryChecks extends SyncEntity<RegistrationCategoryCheck, UUID> {

    private IRegistrationCategoryCheckRepository _registrationCategoryCheckRepository = new RegistrationCategoryCheckRepository();

    public SyncRegistrationCategoryChecks() {
        super(RegistrationCategoryCheck.class);
    }

    @Override
    protected IEditableRepository<RegistrationCategoryCheck, UUID> getEditableRepository() {
        return _registrationCategoryCheckRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_category_checks;
    }
}
