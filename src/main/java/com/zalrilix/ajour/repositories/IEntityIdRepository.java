/*
 * Adds lookup by key K, with optional column selection, and deletion by key.
 */
package com.zalrilix.ajour.repositories;

public interface IEntityIdRepository<T, K> extends IBaseRepository<T> {
    T getById(K id, String... columns);
    void deleteById(K id);
}
