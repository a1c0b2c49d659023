/*
 * Plugs registration comments into the generic SyncEntity flow with UUID keys: the constructor
 * passes the entity class, getEditableRepository hands the base class the repository holding the
 * rows, and getDescriptionResourceId names the string shown for this step.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationCommentRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrationComments extends SyncEntity<RegistrationComment, UUID> {

    private IRegistrationCommentRepository _registrationCommentRepository = new RegistrationCommentRepository();

    public SyncRegistrationComments() {
        super(RegistrationComment.class);
    }

    @Override
    protected IEditableRepository<RegistrationComment, UUID> getEditableRepository() {
        return _registrationCommentRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_comments;
    }
}
