/*
 * Base for entities keyed by a UUID. Each of the three constructors passes its arguments to the
 * generic entity base and then assigns a freshly generated random UUID as the id.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.sync.SyncState;

import java.util.UUID;

import org.joda.time.DateTime;

public class UUIDEntity
extends Entity<UUID> {

    public UUIDEntity() {
        super();
        setId(UUID.randomUUID());
    }

    public UUIDEntity(Integer serverId) {
        super(serverId);
        setId(UUID.randomUUID());
    }

    public UUIDEntity(Integer serverId, Integer revision, DateTime created, DateTime updated, Boolean deleted, SyncState state) {
        super(serverId, revision, created, updated, deleted, state);
        setId(UUID.randomUUID());
    }
}
