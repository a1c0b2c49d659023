/*
 * Extends id-keyed access with fetching the records that are in a given SyncState.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.sync.SyncState;

import java.util.List;

public interface IEditableRepository<T, K> extends IEntityIdRepository<T, K> {
    List<T> getBySyncState(SyncState syncState);
}
