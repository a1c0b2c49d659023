/*
 * Repository contract for RegistrationAssignedUser entities keyed by UUID, built on the editable
 * interface.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationAssignedUser;

import java.util.UUID;

public interface IRegistrationAssignedUserRepository extends IEditableRepository<RegistrationAssignedUser, UUID> {
}
