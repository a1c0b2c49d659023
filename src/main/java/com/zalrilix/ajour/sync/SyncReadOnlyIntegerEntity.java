package com.zalrilix.ajour.sync;

import com.zalrilix.ajour.dto.Entity;

/**
 * Fixes the id type to Integer, so subclasses only name the entity class.
 */
public abstract class SyncReadOnlyIntegerEntity<P extends Entity<Integer>> extends SyncReadOnlyEntity<P, Integer> {
    public SyncReadOnlyIntegerEntity(Class<P> elementType) {
        super(elementType);
    }
}
