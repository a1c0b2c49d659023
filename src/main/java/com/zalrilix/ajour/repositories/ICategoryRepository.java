/*
 * Id-keyed contract for Category records using UUID keys, adding no members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.Category;

import java.util.UUID;

public interface ICategoryRepository
        extends IEntityIdRepository<Category, UUID> {
}
