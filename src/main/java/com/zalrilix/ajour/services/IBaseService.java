/*
 * Shared contract for services that update an entity's sync state.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.dto.Entity;

public interface IBaseService {
    void updateSyncState(Entity entity);
}
