/*
 * Syncs folders, keyed by integer id, through the generic SyncEntity flow; this class only
 * supplies the Folder type to the base constructor, a FolderRepository as the editable store, and
 * the description string shown for the work.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.repositories.FolderRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.sync.SyncEntity;

public class SyncFolders extends SyncEntity<Folder, Integer> {

    private FolderRepository _folderRepository;

    /**
     * Default Ctor
     */
    public SyncFolders() {
        super(Folder.class);

        _folderRepository = new FolderRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<Folder, Integer> getEditableRepository() {
        return _folderRepository;
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_folders;
    }
}
