/*
 * Editable repository contract for RegistrationCoordinate entities, keyed by UUID, adding no
 * members.
 */
package com.zalrilix.ajour.repositories;

import com.zalrilix.ajour.dto.RegistrationCoordinate;

import java.util.UUID;

public interface IRegistrationCoordinateRepository extends IEditableRepository<RegistrationCoordinate, UUID> {
}
