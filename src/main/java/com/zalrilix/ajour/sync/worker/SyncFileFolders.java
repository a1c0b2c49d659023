/*
 * Configures the editable SyncEntity step for FileFolder entities keyed by UUID, giving it the
 * folder repository and the file folders description resource.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.FileFolder;
import com.zalrilix.ajour.repositories.FileFolderRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncFileFolders extends SyncEntity<FileFolder, UUID> {
    private FileFolderRepository _fileFolderRepository = new FileFolderRepository();

    public SyncFileFolders() {
        super(FileFolder.class);
    }

    @Override
    protected IEditableRepository<FileFolder, UUID> getEditableRepository() {
        return _fileFolderRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_filefolders;
    }
}
