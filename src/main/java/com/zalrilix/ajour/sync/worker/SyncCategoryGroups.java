/*
 * Configures the read-only integer-keyed sync step for ProjectCategoryGroup entities, giving it
 * its repository and the category groups description resource.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.repositories.ProjectCategoryGroupRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;

public class SyncCategoryGroups extends SyncReadOnlyIntegerEntity<ProjectCategoryGroup> {
    private ProjectCategoryGroupRepository _categoryGroupRepo = new ProjectCategoryGroupRepository();

    public SyncCategoryGroups() {

        super(ProjectCategoryGroup.class);
    }

    @Override
    protected IEntityIdRepository<ProjectCategoryGroup, Integer> getRepository() {
        return _categoryGroupRepo;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_categorygroups;
    }
}
