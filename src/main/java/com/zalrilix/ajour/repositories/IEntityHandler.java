/*
 * Callback given one record at a time by forEachWhere; it may throw.
 */
package com.zalrilix.ajour.repositories;

public interface IEntityHandler<T> {
    void each(T record) throws Exception;
}
