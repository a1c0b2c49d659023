/*
 * Downloads project levels as read-only UUID entities while keeping the user's local Active and
 * Sync choices. prepare computes once, from the property ids, whether all levels are enabled;
 * handleEntity uses that flag only for levels not yet stored, and handleItemArray runs a level-2
 * children step on the repository after the whole array has been handled.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.ProjectLevelRepository;
import com.zalrilix.ajour.services.IProjectLevelService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.sync.SyncReadOnlyUUIDEntity;
import com.zalrilix.ajour.sync.SyncState;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.UUID;

/**
 * Syncs ProjectLevels
 */
public class SyncProjectLevels extends SyncReadOnlyUUIDEntity<ProjectLevel> {

    private ProjectLevelRepository _projectLevelRepo;
    private IProjectLevelService _projectLevelService;
    /**
     * Defaults to false, so if prepare hasn't run, new levels arrive inactive and unsynced.
     */
    private boolean allEnabled;

    /**
     * Default CTOR
     */
    public SyncProjectLevels() {
        super(ProjectLevel.class);

        _projectLevelRepo = new ProjectLevelRepository();
        _projectLevelService = new ProjectLevelService();
    }

    /**
     * Prepares to sync
     */
    @Override
    protected void prepare() {
        allEnabled = _projectLevelService.allProjectLevelsEnabled(getPropertyIds());
    }

    /**
     * Returns the repository for the class
     */
    @Override
    protected IEntityIdRepository<ProjectLevel, UUID> getRepository() {
        return _projectLevelRepo;
    }


    /**
     * Handles Sync Json
     */
    @Override
    protected void handleItemArray(JsonReader reader) throws IOException {
        super.handleItemArray(reader);
        // Runs after super has handled every item, so it sees all levels of this batch.
        _projectLevelRepo.syncAndActivateLevel2Children();
    }


    /**
     * Normalizes each incoming level, marks it Synced, and replaces the stored row; e.g. a level
     * the device already has as active stays active even when allEnabled is false.
     */
    @Override
    protected void handleEntity(ProjectLevel entity) {

        if (entity.getDescription() == null) {
            entity.setDescription("");
        }

        entity.setSyncState(SyncState.Synced);

        // Keep the local active/sync choices if the level is already known
        ProjectLevel currentLevel = _projectLevelService.getProjectLevelById(entity.getId());
        if (currentLevel != null) {
            entity.setActive(currentLevel.getActive());
            entity.setSync(currentLevel.getSync());
        }
        else {
            // New level: enabled only if all levels are enabled
            entity.setActive(allEnabled);
            entity.setSync(allEnabled);
        }

        _projectLevelRepo.replace(entity);
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_projectlevels;
    }
}
