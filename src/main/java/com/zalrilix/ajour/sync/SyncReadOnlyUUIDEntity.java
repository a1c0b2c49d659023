package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.dto.Entity;

import java.util.UUID;

/**
 * Fixes the id type to UUID, so subclasses only name the entity class.
 */
public abstract class SyncReadOnlyUUIDEntity<P extends Entity<UUID>> extends SyncReadOnlyEntity<P, UUID> {
    public SyncReadOnlyUUIDEntity(Class<P> elementType) {
        super(elementType);
    }
}
