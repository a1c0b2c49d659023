/*
 * Contract for ArchiveOfflineAccess records keyed by UUID, with sync-state lookup inherited.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.ArchiveOfflineAccess;

import java.util.UUID;

public interface IArchiveOfflineAccessRepository
        extends IEditableRepository<ArchiveOfflineAccess, UUID> {
}
