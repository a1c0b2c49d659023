package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.ZalriLix;

/**
 * ZalriLix rows use an Integer id and the entity-id contract, not the editable one.
 */
public interface ISystemRepository extends IEntityIdRepository<ZalriLix, Integer> {
}
