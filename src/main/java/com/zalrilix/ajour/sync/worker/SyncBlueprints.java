/*
 * Configures SyncEntity for Blueprint entities keyed by UUID, giving it the blueprint repository
 * to write edits to and the blueprint description resource.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Blueprint;
import com.zalrilix.ajour.repositories.BlueprintRepository;
import com.zalrilix.ajour.repositories.IBlueprintRepository;
import com.zalrilix.ajour.repositories.IEditableRepository;
import com.zalrilix.ajour.sync.SyncEntity;

import java.util.UUID;

public class SyncBlueprints extends SyncEntity<Blueprint, UUID> {
    private IBlueprintRepository _blueprintRepository = new BlueprintRepository();


    public SyncBlueprints() {

        super(Blueprint.class);
    }

    @Override
    protected IEditableRepository<Blueprint, UUID> getEditableRepository() {
        return _blueprintRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_blueprints;
    }
}
