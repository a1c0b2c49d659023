/*
 * Configures the editable SyncEntity step for FileRegistration entities keyed by UUID, giving it
 * the file registration repository and the file registrations description resource.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.IFileRegistrationRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncFileRegistrations extends SyncEntity<FileRegistration, UUID> {
    private IFileRegistrationRepository _fileRegistrationRepository = new FileRegistrationRepository();

    public SyncFileRegistrations() {

        super(FileRegistration.class);
    }

    @Override
    protected IEditableRepository<FileRegistration, UUID> getEditableRepository() {
        return _fileRegistrationRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_fileregistrations;
    }
}
