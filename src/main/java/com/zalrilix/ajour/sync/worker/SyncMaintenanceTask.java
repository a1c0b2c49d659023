/*
 * Syncs maintenance tasks, keyed by UUID, through the generic SyncEntity flow, supplying only the
 * MaintenanceTask type, a MaintenanceTaskRepository as the editable store, and the description
 * string for the work.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

/**
 * SyncMaintenanceTasks
 */
public class SyncMaintenanceTask extends SyncEntity<MaintenanceTask, UUID> {

    private MaintenanceTaskRepository _maintenanceTaskRepository;

    /**
     * Default Ctor
     */
    public SyncMaintenanceTask() {
        super(MaintenanceTask.class);

        // One repository per worker instance; getEditableRepository returns this same object on
        // every call.
        _maintenanceTaskRepository = new MaintenanceTaskRepository();
    }

    /**
     * Returns the repository
     */
    @Override
    protected IEditableRepository<MaintenanceTask, UUID> getEditableRepository() {
        return _maintenanceTaskRepository;
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_maintenancetasks;
    }
}
