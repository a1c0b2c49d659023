/*
 * Contract for project levels: lookup by id, children of a parent as objects or ids, enabled
 * checks, and the level ids chosen for syncing per project.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.ProjectLevel;

import java.util.List;
import java.util.UUID;

public interface IProjectLevelService extends IBaseService {

    /**
     * Takes Integer ids, while levels are otherwise identified by UUID.
     */
    boolean allProjectLevelsEnabled(List<Integer> ids);

    /**
     * customerPropertyId is primitive here but Integer in getByParent, which therefore accepts null.
     */
    List<UUID> getIdsByParent(UUID parentId, int customerPropertyId);

    List<ProjectLevel> getByParent(UUID parentId, Integer customerPropertyId, boolean onlyActive);

    ProjectLevel getProjectLevelById(UUID projectLevelId);

    /**
     * Stores ids for one project; getSyncProjectLevelIds reads them back across a list of
     * projects.
     */
    void setSyncProjectLevelIds(List<UUID> projectLevelIds, int projectId);

    List<UUID> getSyncProjectLevelIds(List<Integer> projectIds);

    List<UUID> getSyncProjectLevelIdsForProperty(int projectId);
}
