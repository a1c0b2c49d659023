/*
 * Plugs registration comment files into the generic SyncEntity flow with UUID keys: the
 * constructor passes the entity class, getEditableRepository hands the base class the comment-file
 * repository, and getDescriptionResourceId names the string resource shown while this step runs.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IRegistrationCommentFileRepository;
import com.zalrilix.ajour.repositories.RegistrationCommentFileRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncRegistrationCommentsFile extends SyncEntity<RegistrationCommentFile, UUID> {

    IRegistrationCommentFileRepository _iRegistrationCommentFileRepository = new RegistrationCommentFileRepository();

    public SyncRegistrationCommentsFile() {
        super(RegistrationCommentFile.class);
    }

    @Override
    protected IEditableRepository<RegistrationCommentFile, UUID> getEditableRepository() {
        return _iRegistrationCommentFileRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_comments;
    }
}
