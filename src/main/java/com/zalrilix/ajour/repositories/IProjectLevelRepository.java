/*
 * Id-keyed contract for ProjectLevel records with UUID keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.ProjectLevel;

import java.util.UUID;

public interface IProjectLevelRepository
        extends IEntityIdRepository<ProjectLevel, UUID> {
}
