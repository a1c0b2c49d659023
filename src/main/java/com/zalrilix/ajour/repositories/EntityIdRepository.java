/*
 * Adds lookups and deletes by the entity's Id column to the base repository.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

abstract public class EntityIdRepository<T extends Entity<I>, I> extends BaseRepository<T> implements IEntityIdRepository<T, I> {

    @Override
    public T getById(final I objectId, String... columns) {
        // The optional columns are passed straight through to limit which fields of the single
        // result are read.
        return getWhereSingle("Id = ?", StringArray.create(objectId), columns);
    }

    public List<T> getById(final List<I> ids) {
        // Ids are inlined as quoted text, so [4, 9] becomes Id IN ('4', '9') and no bound
        // arguments are passed.
        String where = "Id IN ('" + StringUtils.join(ids, "', '") + "')";
        return getWhere(where, null);
    }

    @Override
    public void deleteById(final I objectId) {
        // Removes every row whose Id matches.
        deleteWhere("Id = ?", StringArray.create(objectId));
    }
}
