/*
 * User repository contract on the entity-id interface rather than the editable one, keyed by UUID.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.User;

import java.util.UUID;

public interface IUserRepository extends IEntityIdRepository<User, UUID> {
}
