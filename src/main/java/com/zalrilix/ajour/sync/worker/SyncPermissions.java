/*
 * Downloads permissions, keyed by integer id, as read-only entities through
 * SyncReadOnlyIntegerEntity, which gets its store from getRepository and its label from
 * getDescriptionResourceId.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Permission;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.IPermissionRepository;
import com.zalrilix.ajour.repositories.PermissionRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;

/**
 * Syncs Permissions
 */
public class SyncPermissions extends SyncReadOnlyIntegerEntity<Permission> {

    private IPermissionRepository _permissionRepo;

    /**
     * Default CTOR
     */
    public SyncPermissions() {
        super(Permission.class);

        _permissionRepo = new PermissionRepository();
    }

    /**
     * Returns the repository for the class
     */
    @Override
    protected IEntityIdRepository<Permission, Integer> getRepository() {
        return _permissionRepo;
    }

    /**
     * Prepares to sync
     **/
    @Override
    protected void prepare() {
        // Resets the property ids to null before syncing, so whatever list was set on this worker
        // beforehand is discarded rather than passed on to the read-only sync.
        setPropertyIds(null);
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_permissions;
    }
}
